/*
 * Shows the detail of one paper. The screen is started through open with a paper id. initView
 * attaches the presenter and requests the detail. The presenter calls paperDetailLoadSuccess,
 * which fills the header and puts either an image fragment or a PDF fragment into frame_container.
 * The activity also subscribes to EventBus, and a RefreshVideoAfterBuy event reloads the same
 * paperId, which can switch the fragment shown.
 */
package com.example.open_main.modules.paper.paper_detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.PaperSubItemInfo
import com.example.open_main.modules.paper.paper_detail.img.PaperDetailImgFragment
import com.example.open_main.modules.paper.paper_detail.pdf.PaperDetailPdfFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaperDetailActivity : BaseActivity(), IPaperDetailView {

    companion object {
        /**
         * Stores the id under the key "id", the key initView reads it back from; the two keys must
         * stay the same.
         */
        fun open(mContext: Context, id: Int) {
            val intent = Intent(mContext, PaperDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("id", id)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    /**
     * Stays 0 when no id extra was passed, and that 0 is still sent to the presenter.
     */
    private var paperId = 0

    private val presenter: PaperDetailPresenter by lazy { PaperDetailPresenter() }

    override fun getLayoutId(): Int {
        return R.layout.activiity_paper_detail
    }

    override fun destoryData() {

    }

    override fun initView() {
        setDefaultStatusBar()
        // Without this registration, onRefreshVideoEvent would never be called.
        EventBus.getDefault().register(this)

        // Must come before the request below so that the presenter's callbacks can reach this
        // activity.
        presenter.attachView(this)
        findViewById<View>(R.id.item_divider).visibility = View.GONE
        paperId = intent?.extras?.getInt("id", 0) ?: 0
        presenter.getPaperDetailInfo(paperId)

    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.frame_back).setOnClickListener {
            finish()
        }
    }

    override fun showErrorMsg(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    }

    override fun paperDetailLoadSuccess(info: PaperSubItemInfo) {
        // The cover is always the same PDF-type icon, whatever the paper's data.
        findViewById<ImageView>(R.id.iv_paper_cover).setImageResource(R.mipmap.ic_icon_paper_type_pdf)
        findViewById<TextView>(R.id.tv_paper_name).text = info.paperName ?: ""
        findViewById<TextView>(R.id.tv_paper_time).text = info.getTime()
        // isFreed sets the tag's text, colour and background together, so the three always match.
        if (info.isFreed()) {
            findViewById<TextView>(R.id.tv_paper_tag).text = "免费"
            findViewById<TextView>(R.id.tv_paper_tag).setTextColor(ContextCompat.getColor(this, R.color.color_00BD2C))
            findViewById<TextView>(R.id.tv_paper_tag).setBackgroundResource(R.drawable.shape_paper_free)
        } else {
            findViewById<TextView>(R.id.tv_paper_tag).text = "精品"
            findViewById<TextView>(R.id.tv_paper_tag).setTextColor(ContextCompat.getColor(this, R.color.color_FF3C00))
            findViewById<TextView>(R.id.tv_paper_tag).setBackgroundResource(R.drawable.shape_paper_no_free)
        }

        // true shows the PDF fragment; false shows the image fragment.
        if (info.getIspaided()) {
            showPaperPdfUi(info)
        } else {
            showPaperImgUi(info)
        }
    }


    private fun showPaperImgUi(info: PaperSubItemInfo) {
        val fragment = PaperDetailImgFragment.newInstance(info)
        supportFragmentManager.beginTransaction().apply {
            // replace swaps out any fragment already in frame_container, so a reload after the
            // event does not stack fragments; commitAllowingStateLoss lets the commit go through
            // even after the state has been saved.
            replace(R.id.frame_container, fragment as PaperDetailImgFragment)
            commitAllowingStateLoss()
        }
    }

    private fun showPaperPdfUi(info: PaperSubItemInfo) {
        val fragment = PaperDetailPdfFragment.newInstance(info)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.frame_container, fragment as PaperDetailPdfFragment)
            commitAllowingStateLoss()
        }
    }

    /**
     * Delivered on the main thread; it repeats the whole detail load for the stored paperId, so
     * the header and fragment are rebuilt from fresh data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshVideoEvent(event: Event.RefreshVideoAfterBuy) {
        presenter.getPaperDetailInfo(paperId)
    }

}
