/*
 * Shows the user's award certificates for one year at a time, with a popup to pick the year.
 * initView attaches this view to the presenter, sets up the list and asks for the years. The
 * presenter answers with awardYearLoadSuccess and then startLoadAwardListInfo for the first year.
 * That call records the year, shows it in the title and requests that year's certificates, which
 * arrive in awardListLoadSuccess. Picking a year in the popup runs the same startLoadAwardListInfo
 * path again.
 */
package com.example.open_main.modules.awardcertificate

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.bean.AdardCertificateInfo
import com.example.open_main.bean.PopItemInfo
import com.example.open_main.ktx.startRotation
import com.example.open_main.pop.PopWindowHelper

class AwardCertificateActivity : BaseActivity() ,IAwardCertificateView{

    companion object {
        /**
         * Starts the screen with no extras, because the years and certificates are all fetched
         * after it opens.
         */
        fun open(mContext: Context) {
            val intent = Intent(mContext, AwardCertificateActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    /**
     * Holds the years from the last awardYearLoadSuccess. It stays empty until then, so the year
     * area shows a toast instead of a popup.
     */
    val listYear = arrayListOf<String>()

    /**
     * Set to an empty string when the year is null. Each popup opening compares against it to mark
     * the checked year.
     */
    private var currentYear:String = ""

    private val presenter by lazy { AwardCertificatePresenter() }
    private val adapter by lazy { AwardCertificateAdapter(this) }

    override fun getLayoutId(): Int {
        return R.layout.activity_award_certificate
    }

    override fun initView() {
        setDefaultStatusBar(R.color.color_bc2824)
        // Attaching comes before loadYearListInfo so the presenter's callbacks can reach this
        // view.
        presenter.attachView(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        presenter.loadYearListInfo()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }

        findViewById<ConstraintLayout>(R.id.cons_award).setOnClickListener {
            if(listYear.isEmpty()){
                Toast.makeText(this,"暂无筛选条件",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Each year becomes a popup item built from the year twice, flagged true only when it
            // equals currentYear. For example, years ["2024","2023"] with currentYear "2023" flag
            // only the second.
            val popItems = listYear.map {
                PopItemInfo(it, it,it == currentYear)
            }

            // If the chosen id matches no year, checkYear is null. The title is then cleared and
            // the list is requested with an empty year.
            PopWindowHelper.showPopWithAward(
                mContext = this,
                view = findViewById(R.id.cons_award),
                list = popItems,
                onItemSelected = { item ->
                    // 处理点击事件
                    val checkYear = listYear.firstOrNull { it == item.id }
                    startLoadAwardListInfo(checkYear)
                },
                beforeShow = {
                    findViewById<ImageView>(R.id.iv_icon_arrow).startRotation()
                },
                beforeDismiss = {
                    findViewById<ImageView>(R.id.iv_icon_arrow).startRotation(180f,0f)
                }
            )

        }
    }

    override fun destoryData() {

    }


    /**
     * The list is cleared and refilled in place because listYear is a val read by the click
     * listener, so years from earlier loads never remain.
     */
    override fun awardYearLoadSuccess(year: String,listYear: List<String>) {
        this.listYear.clear()
        this.listYear.addAll(listYear)
    }

    /**
     * The empty view and its tip are set on every load, so an empty result, including the one sent
     * on failure, shows the no-data layout.
     */
    override fun awardListLoadSuccess(list: List<AdardCertificateInfo>) {
        adapter.setEmptyView(R.layout.no_data_layout)
        adapter.emptyLayout?.findViewById<TextView>(R.id.tv_empty_tips)?.text = "暂无获奖证书"
        adapter.setNewInstance(list as MutableList<AdardCertificateInfo>)
    }

    /**
     * For example, "2023" becomes currentYear, the title and the request year. A null year gives
     * an empty currentYear and an empty title, and the presenter turns null into an empty string.
     */
    override fun startLoadAwardListInfo(year: String?) {
        currentYear = year ?: ""
        findViewById<TextView>(R.id.tv_award_title).text = year ?: ""
        presenter.loadAwardListInfo(year)
    }
}
