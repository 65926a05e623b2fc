/*
 * Lets the user pick unpaid units of one video tutorial, shows the price for that selection and
 * submits an order for it. initView reads the tutorial id and VodInfo from the extras, attaches
 * the presenter and requests the intro and the catalog; results come back through the
 * IVideoLessonBuyView callbacks. The select-all state lives in ll_radio.tag ("0" means all
 * selected, "1" means not). Each selection change rebuilds a comma-joined id string of checked
 * unpaid items and asks the presenter for a new price. priceInfo caches the latest price for the
 * order JSON and the detail popup.
 */
package com.example.open_main.modules.video.videolesson

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.OrderItemInfo
import com.example.open_main.bean.PriceDetailInfo
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.UnitPriceBean
import com.example.open_main.bean.VideoDetailBean
import com.example.open_main.bean.VideoUnitItemInfoWrapper
import com.example.open_main.bean.VodInfo
import com.example.open_main.ktx.convertToSpan
import com.example.open_main.ktx.formatTwoNum
import com.example.open_main.modules.dialog.OrderDialogFragment
import com.example.open_main.modules.pay.PayBottomDialogFragment
import com.example.open_main.pop.PopWindowHelper
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_video_lesson_buy.*

class VideoLessonBuyActivity : BaseActivity(), IVideoLessonBuyView {

    private val presenter: VideoLessonBuyPresenter by lazy { VideoLessonBuyPresenter() }
    // Item clicks in the adapter call back into onItemClick, so the select-all UI and the price
    // follow single-item toggles.
    private val adapter: VideoLessonBuyAdapter by lazy { VideoLessonBuyAdapter(this::onItemClick) }
    // Null whenever the selection has been emptied, so the order dialog and detail popup can
    // receive null.
    private var priceInfo: UnitPriceBean.Data? = null
    private var vodInfo: VodInfo? = null
    private var tutorialId: String = ""

    companion object {
        /**
         * The extra keys must match the ones read back in initView.
         */
        fun open(mContext: Context, tutorialId: String, vodInfo: VodInfo?) {
            val intent = Intent(mContext, VideoLessonBuyActivity::class.java)
            val bundle = Bundle()
            bundle.putString("tutorialId", tutorialId)
            bundle.putParcelable("vodInfo", vodInfo)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_lesson_buy
    }

    override fun initView() {
        setDefaultStatusBar()
        presenter.attachView(this)
        // Missing extras give an empty id, which is still sent to both loads.
        tutorialId = intent?.extras?.getString("tutorialId", "") ?: ""
        vodInfo = intent?.extras?.getParcelable("vodInfo")
        titile.text = "解锁课程"
        tv_book_origin_price.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
        tv_book_origin_price.paint?.isAntiAlias = true //设置画笔的锯齿效果
        initRecyclerView()
        presenter.loadVideoIntroInfo(tutorialId)
        presenter.loadVideoCatalogListInfo(tutorialId)

    }

    override fun initListener() {
        back_btn.setOnClickListener {
            finish()
        }

        ll_radio.setOnClickListener {
            onBottomRadioClick()
        }

        tv_pay_now.setOnClickListener {
            payNow()
        }

        tv_view_detail.setOnClickListener {
            showViewDetailDialog()
        }
    }

    override fun videoIntroLoadSuccess(info: VideoDetailBean.Data?) {
        Glide.with(this).load(info?.coverImg).error(R.mipmap.ic_icon_load_failure).into(iv_book)
        val bookName = info?.tutorialName ?: ""
        tv_book_name.text = bookName
        tv_learn_number.text = "${info?.times ?: 0}人最近学习"
    }

    override fun catalogListLoadSuccess(list: MutableList<VideoUnitItemInfoWrapper>) {
        // The select-all UI is set without changing item flags, so the ids below come from the
        // flags the list arrived with.
        adapter.setEmptyView(R.layout.no_data_layout)
        adapter.setNewInstance(list)
        initCheckedAllUi()
        initCheckedTipsUi()

        val ids = getCheckedIdStr()
        // For example, when every unit is already paid, no id qualifies and the pay bar is hidden
        // with no price request.
        if (ids.isBlank()) {
            ll_bottom_container.visibility = View.GONE
        } else {
            ll_bottom_container.visibility = View.VISIBLE
            presenter.getPrice(ids)
        }
    }

    override fun priceLoadSuccess(info: UnitPriceBean.Data?) {
        priceInfo = info
        tv_dis_price.text = "${info?.discount}学豆".convertToSpan()
        tv_book_origin_price.text = "${info?.totalPrice}学豆"
        tv_book_price.text = "${info?.discount}学豆"
        // For example, totalPrice 30.0 and discount 24.0 give sub 6.0, so the struck-through
        // original price and the saving are shown; when the discount is equal or higher, both are
        // hidden.
        val sub = (info?.totalPrice ?: 0.0) - (info?.discount ?: 0.0)
        if (sub <= 0) {
            // INVISIBLE keeps the label's space in the layout, while GONE collapses the original
            // price.
            tv_origin_price.visibility = View.INVISIBLE
            tv_book_origin_price.visibility = View.GONE
            tv_origin_price.text = "优惠0.0学豆"
        } else {
            tv_book_origin_price.visibility = View.VISIBLE
            tv_origin_price.visibility = View.VISIBLE
            tv_origin_price.text = "优惠${sub.formatTwoNum()}学豆"
        }

    }

    private fun initRecyclerView() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
    }

    //初始化选中全部的状态ui
    private fun initCheckedAllUi() {
        // onBottomRadioClick reads this tag to decide which way the toggle goes.
        ll_radio.tag = "0"
        iv_icon_checked.setImageResource(R.mipmap.ic_icon_video_checked)
        tv_tips_value.text = "取消"
    }

    //初始化非全选中的状态ui
    private fun initCheckNotAllUi() {
        ll_radio.tag = "1"
        iv_icon_checked.setImageResource(R.mipmap.ic_icon_video_un_checked)
        tv_tips_value.text = "全选"
    }

    private fun getCheckedIdStr(): String {
        // Only checked units that are not paid count. For example, ids 3, 7 and 9 give "3,7,9",
        // and no match gives "".
        val list = adapter.data.orEmpty().filter { it.isChecked && it.info.isNotPaid }
        val tempId = StringBuffer()
        val total = list.size
        list.forEachIndexed { index, info ->
            tempId.append(info.info.id.toString())
            if (index != total - 1) {
                tempId.append(",")
            }
        }
        return tempId.toString()
    }

    private fun onBottomRadioClick() {
        // "0" clears every item; any other tag checks every item, paid ones included, but paid
        // ones drop out of the ids.
        val checked = ll_radio.tag.toString()
        if (checked != "0") {
            initCheckedAllUi()
            updateRecyclerItem(true)
            val ids = getCheckedIdStr()
            if (ids.isBlank()) {
                ll_bottom_container.visibility = View.GONE
            } else {
                ll_bottom_container.visibility = View.VISIBLE
                presenter.getPrice(ids)
            }

        } else {
            //取消全选
            priceInfo = null
            initCheckNotAllUi()
            tv_origin_price.visibility = View.GONE
            tv_book_origin_price.visibility = View.GONE
            tv_dis_price.text = "0学豆"
            tv_book_price.text = "0学豆"
            updateRecyclerItem(false)
        }
        // Runs after the refresh so the count reflects the new flags.
        initCheckedTipsUi()
    }

    private fun updateRecyclerItem(checked: Boolean) {
        val data = adapter.data.orEmpty()
        // Each item is copied with the new flag and the whole list is handed to adapter.refresh.
        val newList = data.map {
            it.copy(isChecked = checked)
        }
        adapter.refresh(newList.toMutableList())
    }

    fun onItemClick() {
        initCheckedTipsUi()
        val data = adapter.data.orEmpty()
        val checked = data.filter { it.isChecked && it.info.isNotPaid }
        // Despite its name, this counts all unpaid units, checked or not.
        val uncheckedSize = data.filter { it.info.isNotPaid }
        //如果全部取消选中显示全部选择
        if (checked.isEmpty()) {
            initCheckNotAllUi()
            tv_origin_price.visibility = View.GONE
            tv_book_origin_price.visibility = View.GONE
            tv_dis_price.text = "0学豆"
            tv_book_price.text = "0学豆"
            priceInfo = null
            return
        }

        // For example, 4 unpaid units with all 4 checked switch to the select-all UI; 2 of 4 fall
        // through to the partial state below.
        if (checked.size == uncheckedSize.size) {
            initCheckedAllUi()
            val ids = getCheckedIdStr()
            if (ids.isBlank()) {
                ll_bottom_container.visibility = View.GONE
            } else {
                ll_bottom_container.visibility = View.VISIBLE
                presenter.getPrice(ids)
            }
            return
        }
        initCheckNotAllUi()
        val ids = getCheckedIdStr()
        // The partial branch requests a price but does not change the pay bar's visibility.
        presenter.getPrice(ids)
    }

    private fun payNow() {
        // Uses the same filter as getCheckedIdStr and passes the wrapper items themselves, not
        // ids, to the presenter.
        val checkedIdList = adapter.data.orEmpty().filter { it.isChecked && it.info.isNotPaid }
        if (checkedIdList.isEmpty()) {
            Toast.makeText(this, "请选择单元", Toast.LENGTH_SHORT).show()
            return
        }

        presenter.submitOrder(checkedIdList, vodInfo)
    }

    override fun showOrderDialogFragment(info: RequestVipBean) {
        // Serialises the order with the cached priceInfo for OrderDialogFragment; closing the
        // dialog also finishes this screen.
        val json: String = Gson().toJson(OrderItemInfo(
            0,
            "双英口语微课视频",
            info,
            priceInfo
        ))
        val dialog = OrderDialogFragment.newInstance(json)
        dialog.listener = object : OrderDialogFragment.OnDismissListener {
            override fun onDismiss() {
                finish()
            }
        }
        dialog.show(supportFragmentManager, "order_dialog")
    }

    override fun showShareDia(data: OrderBean.Data) {
        // The amount comes from the displayed discount text with its unit removed; for example,
        // "24.0学豆" becomes "24.0". toString drops the spans added by convertToSpan.
        var needPayPrice = tv_dis_price.text.toString()
        if (needPayPrice.contains("学豆")) {
            needPayPrice = needPayPrice.replace("学豆", "")
        }

        val dialog =
            PayBottomDialogFragment.newInstance(price = needPayPrice, info = data)
        dialog.setListener(object : PayBottomDialogFragment.OnDismissListener {
            override fun onDismiss() {
                finish()
            }
        })
        dialog.show(supportFragmentManager, "dialog")
    }

    override fun destoryData() {

    }

    private fun initCheckedTipsUi() {
        // For example, 3 matches show "已选3  ". With none, the tip is made INVISIBLE and the detail
        // link GONE, so the detail popup cannot be opened on an empty selection.
        val data = adapter.data
        val checkedValue = data.filter { it.isChecked && it.info.isNotPaid }
        tv_checked_tips.text = if (checkedValue.isEmpty()) "" else "已选${checkedValue.size}  "
        tv_checked_tips.visibility =
            if (checkedValue.isEmpty()) View.INVISIBLE else View.VISIBLE
        tv_view_detail.visibility = if (checkedValue.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun showViewDetailDialog() {
        val data = adapter.data
        // The popup gets the unwrapped unit infos and the cached price, anchored to
        // view_bottom_divider.
        val checkedList = data.filter { it.isChecked && it.info.isNotPaid }.map { it.info }
        val dialogInfo = PriceDetailInfo(
            0,
            priceInfo,
            checkedList
        )
        PopWindowHelper.showPriceDetailPop(this, view_bottom_divider, dialogInfo)
    }

}
