/*
 * Lets the user choose units of a tutorial to buy, or in preview mode only lists them. A presenter
 * loads the data and reports back through the IUnitBuyView callbacks. initView reads the intent
 * extras, sets up the list and asks for the tutorial intro. It then asks for either the preview
 * catalog or the purchasable catalog. When units are checked or unchecked, by item clicks or by
 * the bottom select-all toggle, the tips are rebuilt and a new price is requested. The returned
 * price is kept in priceInfo for the detail popup and the order dialog. The select-all state is
 * stored as the ll_radio view's tag: "0" means all selected and "1" means not all.
 */
package com.example.open_main.modules.video.unitbuy

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.example.open_main.ktx.convertToSpan
import com.example.open_main.ktx.formatTwoNum
import com.example.open_main.modules.dialog.OrderDialogFragment
import com.example.open_main.modules.pay.PayBottomDialogFragment
import com.example.open_main.pop.PopWindowHelper
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson

/**
 * 单元购买
 */
class UnitBuyActivity : BaseActivity(), IUnitBuyView {

    /**
     * When true, the select-all row is hidden, and getCheckedIdStr sends checked units even if
     * they are already paid.
     */
    private var isUnitPrice: Boolean = false
    private var tutorialId: String = ""
    private var recordId: String = ""
    /**
     * Last price returned by the presenter. It is reset to null when the selection is cleared, so
     * the detail popup and the order dialog then receive null.
     */
    private var priceInfo: UnitPriceBean.Data? = null
    private val presenter: UnitBuyPresenter by lazy {
        UnitBuyPresenter()
    }

    /**
     * Must be set before the adapter is first used, because the lazy adapter reads this value
     * once, when it is created. initView assigns it before the recycler view's adapter is set.
     */
    var isPreview: Boolean = false


    /**
     * Item clicks go to onItemClick, which reads the checked state back from adapter.data.
     */
    private val adapter: UnitBuyAdapter by lazy {
        UnitBuyAdapter(isPreview) {
            onItemClick()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_unit_buy
    }

    override fun initView() {
        setDefaultStatusBar()
        presenter.attachView(this)
        // If the intent or its extras are missing, the elvis falls back to an empty id. The same
        // applies to the other extras read below.
        tutorialId = intent?.run {
            extras?.getString("tutorialId", "")
        } ?: ""
        this.recordId = intent?.run {
            extras?.getString("id", "")
        } ?: ""

        isUnitPrice = intent?.run {
            extras?.getBoolean("isUnitPrice", false)
        } ?: false

        isPreview = intent?.run {
            extras?.getBoolean("isPreview", false)
        } ?: false
        findViewById<TextView>(R.id.titile).text = if (isPreview) {
            "活动预览"
        } else {
            "解锁课程"
        }
        // Assigning flags replaces all paint flags. Anti-aliasing is therefore turned on after
        // this, and doing it in the opposite order would wipe it out.
        findViewById<TextView>(R.id.tv_book_origin_price).apply {
            paint?.run {
                flags = Paint.STRIKE_THRU_TEXT_FLAG //删除线
            }
        }
        findViewById<TextView>(R.id.tv_book_origin_price).apply {
            paint?.run {
                isAntiAlias = true //去锯齿
            }
        }

        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter =
            adapter
        // The intro header is loaded in both preview and purchase mode.
        presenter.loadVideoIntroInfo(this.tutorialId)

        // Preview hides the whole bottom purchase bar and loads the preview catalog. Purchase mode
        // shows the select-all row according to isUnitPrice and loads the purchasable catalog.
        if (isPreview) {
            findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.GONE
            presenter.loadVideoCatalogForPreview(recordId, isUnitPrice)
        } else {
            initBottomRadio()
            presenter.loadVideoCatalogListInfo(this.tutorialId, this.recordId, isUnitPrice)
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_radio).setOnClickListener {
            onBottomRadioClick()
        }

        findViewById<TextView>(R.id.tv_pay_now).setOnClickListener {
            payNow()
        }

        findViewById<TextView>(R.id.tv_view_detail).setOnClickListener {
            showViewDetailDialog()
        }

    }

    override fun destoryData() {

    }

    override fun videoIntroLoadSuccess(info: VideoDetailBean.Data?) {
        Glide.with(this)
            .load(info?.coverImg)
            .error(R.mipmap.ic_icon_load_failure)
            .into(findViewById<ShapeableImageView>(R.id.iv_book))
        findViewById<TextView>(R.id.tv_book_name).text = info?.tutorialName ?: ""
        findViewById<TextView>(R.id.tv_learn_number).text =
            "${info?.times ?: 0}人最近学习"
    }

    /**
     * Marks the select-all UI as selected whatever the items' own states are, then requests a
     * price for the ids from getCheckedIdStr. If every unit is already paid, the bar is hidden at
     * the end, overriding the VISIBLE set just above. That final check is also true for an empty
     * list.
     */
    override fun wholePriceLoadSuccess(list: List<VideoUnitItemInfoWrapper>) {
        adapter.setEmptyView(R.layout.no_data_layout) // 设置空布局
        adapter.setNewInstance(list as MutableList<VideoUnitItemInfoWrapper>)
        initCheckedTipsUi()
        initCheckedAllUi()
        val checkId = getCheckedIdStr()
        if (checkId.isBlank()) {
            findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.VISIBLE
            presenter.getPrice(checkId, recordId)
        }
        if (checkIsAllBuy()) {
            findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.GONE
        }

    }

    /**
     * In preview only the list is filled: there are no selection tips, no price request and no
     * bottom bar.
     */
    override fun previewDataLoadSuccess(list: List<VideoUnitItemInfoWrapper>) {
        adapter.setEmptyView(R.layout.no_data_layout) // 设置空布局
        adapter.setNewInstance(list as MutableList<VideoUnitItemInfoWrapper>)
    }

    private fun initBottomRadio() {
        findViewById<LinearLayout>(R.id.ll_radio).visibility = if (isUnitPrice) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun initCheckedAllUi() {
        findViewById<LinearLayout>(R.id.ll_radio).tag = "0"
        findViewById<ImageView>(R.id.iv_icon_checked)
            .setImageResource(R.mipmap.ic_icon_video_checked)
        findViewById<TextView>(R.id.tv_tips_value).text = "取消"
    }

    private fun initCheckNotAllUi() {
        findViewById<LinearLayout>(R.id.ll_radio).tag = "1"
        findViewById<ImageView>(R.id.iv_icon_checked)
            .setImageResource(R.mipmap.ic_icon_video_un_checked)
        findViewById<TextView>(R.id.tv_tips_value).text = "全选"
    }

    /**
     * Builds a comma-joined id list. For checked units 3 (unpaid) and 5 (paid) and unchecked unit
     * 7, the result is "3" normally and "3,5" when isUnitPrice is true.
     */
    private fun getCheckedIdStr(): String {
        val list = if (isUnitPrice) {
            adapter.data.filter {
                it.isChecked
            }
        } else {
            adapter.data.filter {
                it.isChecked && it.info.isNotPaid
            }
        }.map {
            it.info.id.toString()
        }
        return list.joinToString(",")
    }

    /**
     * With tag "0" (all selected), every unit is unchecked and the prices are zeroed locally, with
     * no presenter call. Otherwise every unit is checked and a price is requested. The tips are
     * refreshed last, after the adapter data has changed.
     */
    private fun onBottomRadioClick() {
        if (findViewById<LinearLayout>(R.id.ll_radio).tag.toString() == "0") {
            priceInfo = null
            initCheckNotAllUi()
            findViewById<TextView>(R.id.tv_origin_price).visibility = View.GONE
            findViewById<TextView>(R.id.tv_book_origin_price).visibility = View.GONE
            findViewById<TextView>(R.id.tv_dis_price).text = "0学豆"
            findViewById<TextView>(R.id.tv_book_price).text = "0学豆"
            updateRecyclerItem(false)

        } else {
            initCheckedAllUi()
            updateRecyclerItem(true)
            val checkedStr = getCheckedIdStr()
            if (checkedStr.isBlank()) {
                findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.VISIBLE
                presenter.getPrice(checkedStr, recordId)
            }
        }
        initCheckedTipsUi()
    }

    /**
     * Each wrapper is replaced by a copy with the new checked flag, and the adapter is refreshed
     * with the new list.
     */
    private fun updateRecyclerItem(checked: Boolean) {
        val list = adapter.data.map {
            it.copy(isChecked = checked)
        }
        adapter.refresh(list)
    }

    /**
     * Three cases. If nothing is checked, the prices are zeroed and priceInfo is cleared, but the
     * bar visibility is left as it was. If every unit is checked, the UI switches to select-all
     * and either prices the unpaid ids or hides the bar. If only some are checked, a price is
     * requested without changing the bar.
     */
    fun onItemClick() {
        initCheckedTipsUi()
        val list = adapter.data.filter {
            it.isChecked
        }
        if (list.isEmpty()) {
            initCheckNotAllUi()
            findViewById<TextView>(R.id.tv_origin_price).visibility =
                View.GONE
            findViewById<TextView>(R.id.tv_book_origin_price).visibility =
                View.GONE
            findViewById<TextView>(R.id.tv_dis_price).text = "0学豆"
            findViewById<TextView>(R.id.tv_book_price).text = "0学豆"
            priceInfo = null
        } else {
            // 全选
            if (list.size == adapter.data.size) {
                initCheckedAllUi()
                val checkedStr = getCheckedIdStr()
                if (checkedStr.isBlank()) {
                    findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_bottom_container).visibility =
                        View.VISIBLE
                    presenter.getPrice(checkedStr, recordId)
                }

            } else {
                initCheckNotAllUi()
                val checkedStr = getCheckedIdStr()
                // The id string can be blank here when only paid units are checked, and it is
                // still sent to the presenter.
                presenter.getPrice(checkedStr, recordId)
            }
        }
    }

    /**
     * The discount field is shown as the amount to pay. The saving is totalPrice minus discount:
     * total 100.0 with discount 80.0 shows a saving of 20.00 and a struck-through 100.0. Equal
     * values give 0, which hides the original price.
     */
    override fun priceLoadSuccess(info: UnitPriceBean.Data?) {
        this.priceInfo = info
        findViewById<TextView>(R.id.tv_dis_price).text = "${info?.discount.toString()}学豆".convertToSpan()
        findViewById<TextView>(R.id.tv_book_origin_price).text = "${info?.totalPrice.toString()}学豆"
        findViewById<TextView>(R.id.tv_book_price).text = "${info?.discount.toString()}学豆"
        val disPrice = (info?.totalPrice ?: 0.00) - (info?.discount ?: 0.00)
        if (disPrice <= 0) {
            // INVISIBLE rather than GONE keeps the saving label's space in the layout.
            findViewById<TextView>(R.id.tv_origin_price).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_book_origin_price).visibility = View.GONE
            findViewById<TextView>(R.id.tv_origin_price).text = "优惠0.0学豆"
        } else {
            findViewById<TextView>(R.id.tv_book_origin_price).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_origin_price).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_origin_price).text =
                "优惠${disPrice.formatTwoNum()}学豆"
        }
    }

    /**
     * Takes the price from the text that priceLoadSuccess wrote into tv_dis_price, dropping the
     * unit suffix, so "80.0学豆" becomes "80.0". The activity closes when the pay dialog is
     * dismissed.
     */
    override fun showShareDia(data: OrderBean.Data) {
        var price = findViewById<TextView>(R.id.tv_dis_price).text.toString()
        if (price.contains("学豆")) {
            price = price.replace("学豆", "")
        }
        val dialog = PayBottomDialogFragment.newInstance(price, data)
        dialog.setListener(object : PayBottomDialogFragment.OnDismissListener {
            override fun onDismiss() {
                finish()
            }
        })
        dialog.show(supportFragmentManager, "dialog")
    }

    /**
     * Passes the order to the dialog as a JSON string. The price in it is adjusted by
     * convertToPriceInfo, and the activity closes on dismiss.
     */
    override fun showOrderDialog(info: RequestVipBean) {
        val data = OrderItemInfo(
            1, "砍价活动", info,
            convertToPriceInfo(priceInfo)
        )
        val dataStr = Gson().toJson(data)
        val dialog = OrderDialogFragment.newInstance(dataStr)
        dialog.listener = object : OrderDialogFragment.OnDismissListener {
            override fun onDismiss() {
                finish()
            }
        }
        dialog.show(supportFragmentManager, "order_dialog")
    }

    /**
     * Clears the list and hides the bottom bar. It does not change the select-all tag.
     */
    override fun showEmptyView() {
        adapter.setEmptyView(R.layout.no_data_layout) // 设置空布局
        adapter.setNewInstance(ArrayList())
        findViewById<LinearLayout>(R.id.ll_bottom_container).visibility = View.GONE
    }

    /**
     * Submits the checked wrappers themselves, which can include paid units, unlike the id string
     * used for pricing.
     */
    private fun payNow() {
        val list = adapter.data.filter {
            it.isChecked
        }
        if (list.isEmpty()) {
            Toast.makeText(this, "请选择单元", Toast.LENGTH_SHORT).show()
            return
        }
        presenter.submitOrder(list, recordId)

    }

    /**
     * Counts the paid units, those whose isNotPaid is false, and compares that count with the list
     * size.
     */
    private fun checkIsAllBuy(): Boolean {
        val list = adapter.data
        val newList = list.filter {
            !it.info.isNotPaid
        }
        return list.size == newList.size
    }

    /**
     * Shows the checked count, such as "已选2  ", and the detail link only when at least one unit is
     * checked. The tips use INVISIBLE to keep their space, while the detail link uses GONE.
     */
    private fun initCheckedTipsUi() {
        val list = adapter.data.filter {
            it.isChecked
        }
        findViewById<TextView>(R.id.tv_checked_tips).text = if (list.isNotEmpty()) {
            "已选${list.size}  "
        } else {
            ""
        }
        findViewById<TextView>(R.id.tv_checked_tips).visibility = if (list.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        findViewById<TextView>(R.id.tv_view_detail).visibility = if (list.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * The popup is anchored at the bottom divider. It receives the infos of the checked units and
     * the adjusted price.
     */
    private fun showViewDetailDialog() {
        val list = adapter.data.filter {
            it.isChecked
        }.map {
            it.info
        }
        val info = PriceDetailInfo(1, convertToPriceInfo(priceInfo), list)
        PopWindowHelper.showPriceDetailPop(this, findViewById(R.id.view_bottom_divider), info)

    }

    /**
     * Returns a copy whose price has the discount subtracted: price 100 with discount 80 gives 20.
     * priceInfo itself is not changed.
     */
    private fun convertToPriceInfo(info: UnitPriceBean.Data?): UnitPriceBean.Data? {
        if (info == null) {
            return null
        }
        return info.copy(price = info.price - info.discount)
    }

    companion object {
        /**
         * Starts purchase mode. isPreview is not put into the bundle, so it reads as false.
         */
        fun open(mContext: Context, tutorialId: String, id: String, isUnitPrice: Boolean) {
            val intent = Intent(mContext, UnitBuyActivity::class.java)
            val bundle = Bundle()
            bundle.putString("tutorialId", tutorialId)
            bundle.putString("id", id)
            bundle.putBoolean("isUnitPrice", isUnitPrice)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }

        /**
         * Same extras as open, plus isPreview set to true, which switches initView to the preview
         * path.
         */
        fun openForPreview(mContext: Context, tutorialId: String, id: String, isUnitPrice: Boolean) {
            val intent = Intent(mContext, UnitBuyActivity::class.java)
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putBoolean("isPreview", true)
            bundle.putString("tutorialId", tutorialId)
            bundle.putBoolean("isUnitPrice", isUnitPrice)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }

    }


}
