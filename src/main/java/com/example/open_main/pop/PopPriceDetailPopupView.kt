/*
 * Shows a partial-shadow popup that lists the selected units of a PriceDetailInfo and breaks its
 * total down into discounts and the amount paid. onCreate wires the close area, then fills the
 * list, the expand/collapse control and the bottom price rows, all from the info passed in at
 * construction. The list and the toggle share one adapter and the COUNT cap: the list starts with
 * at most COUNT items, and the toggle swaps between that prefix and the full list. Each discount
 * row appears only when its amount is above zero.
 */
package com.example.open_main.pop

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.main.R
import com.example.open_main.bean.PriceDetailInfo
import com.example.open_main.bean.UnitPriceBean
import com.example.open_main.ktx.convertToSpan
import com.example.open_main.ktx.formatTwoNum
import com.lxj.xpopup.impl.PartShadowPopupView

/**
 *<br>
 *<b> Description: 价格明细弹窗 </b><br>
 *<br>
 */
class PopPriceDetailPopupView(
    private val mContext: Context,
    private val info: PriceDetailInfo
) : PartShadowPopupView(mContext) {

    /**
     * Created on first use in initRecyclerView and reused by the toggle, so both replace the data
     * of the same adapter.
     */
    private val adapter by lazy {
        PopPriceDetailAdapter()
    }

    companion object {
        /**
         * Cap on the rows shown while collapsed; the expand control appears only when there are
         * more items than this.
         */
        private const val COUNT = 6
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_price_detail_view
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<FrameLayout>(R.id.frame_back).setOnClickListener {
            dismiss()
        }
        val rvList = findViewById<RecyclerView>(R.id.recycler_view)
        initRecyclerView(rvList)
        initExpandCollUi()
        initBottomPriceUi()
    }

    /**
     * 初始化rv用的√
     */
    private fun initRecyclerView(rvList: RecyclerView) {
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = adapter
        // With 10 items the list starts with items 0 to 5; toMutableList copies the subList, so
        // the adapter does not hold a view of info.list.
        val list = if (info.list.size > COUNT) {
            info.list.subList(0, COUNT)
        } else {
            info.list
        }
        adapter.setNewInstance(list.toMutableList())
    }

    /**
     * 展开/收起按钮（如有）√
     */
    private fun initExpandCollUi() {
        val root = findViewById<LinearLayout>(R.id.ll_expand_coll)
        val tvText = findViewById<TextView>(R.id.tv_expand_coll)
        val ivIcon = findViewById<ImageView>(R.id.iv_expand_coll)
        val data = info.list
        // Shown only when the items exceed COUNT, and labelled with the full count, e.g. 10 for 10
        // items.
        if (data.size > COUNT) {
            root.visibility = View.VISIBLE
            tvText.text = "已选${data.size}"
            ivIcon.setImageResource(R.mipmap.ic_icon_info_down)
        } else {
            root.visibility = View.GONE
        }
        root.setOnClickListener {
            // The tag holds the toggle state: "0" expands to every item and stores "1"; any other
            // value collapses back to the first COUNT items and stores "0".
            if (root.tag.toString() == "0") {
                root.tag = "1"
                root.visibility = View.VISIBLE
                tvText.text = "收起"
                ivIcon.setImageResource(R.mipmap.ic_icon_info_up)
                // 展开
                adapter.setNewInstance(data.toMutableList())
            } else {
                root.tag = "0"
                root.visibility = View.VISIBLE
                tvText.text = "已选${data.size}"
                ivIcon.setImageResource(R.mipmap.ic_icon_info_down)
                // 收起
                val list = if (data.size > COUNT) {
                    data.subList(0, COUNT)
                } else {
                    data
                }
                adapter.setNewInstance(list.toMutableList())
            }
        }
    }

    /**
     * 初始化底部价格布局
     */
    private fun initBottomPriceUi() {
        val tvOriginPrice = findViewById<TextView>(R.id.tv_origin_price)
        val tvCurrentPrice = findViewById<TextView>(R.id.tv_current_price)
        val tvProductDiscount = findViewById<TextView>(R.id.tv_video_price)
        val consProductDiscount = findViewById<ConstraintLayout>(R.id.cons_video_price)
        val tvProductDiscountTips = findViewById<TextView>(R.id.tv_video_price_tips)
        val consActivityDiscount = findViewById<ConstraintLayout>(R.id.cons_video_discount)
        val tvActivityDiscount = findViewById<TextView>(R.id.tv_discount_price)
        val tvActivityDiscountTips = findViewById<TextView>(R.id.tv_video_discount_tips)

        val priceInfo: UnitPriceBean.Data? = info.priceInfo

        // A missing priceInfo shows zero for both the original price and the paid price.
        val originPrice = priceInfo?.totalPrice ?: 0.0
        val currentPrice = priceInfo?.discount ?: 0.0

        tvOriginPrice.text = "${originPrice}学豆"
        tvCurrentPrice.text = "实付 ${currentPrice}学豆".convertToSpan()
        // 商品折扣优惠如果存在显示
        val wholeDiscount = priceInfo?.wholeDiscount ?: 0.0
        // The whole-set discount is printed as its raw Double, unlike the activity discount below,
        // which goes through formatTwoNum.
        if (wholeDiscount > 0) {
            consProductDiscount.visibility = View.VISIBLE
            tvProductDiscountTips.text = "整套优惠"
            tvProductDiscount.text = "-${wholeDiscount}学豆"
        } else {
            consProductDiscount.visibility = View.GONE
        }
        // 活动折扣优惠如果存在显示
        val activityDiscount = priceInfo?.favorablePrice ?: 0.0
        if (activityDiscount > 0) {
            consActivityDiscount.visibility = View.VISIBLE
            tvActivityDiscount.text = "-${activityDiscount.formatTwoNum()}学豆"
            // Type 1 always gets a fixed activity label; other types use the tips text from
            // priceInfo, or empty text when it is absent.
            val actDiscountTips = if (info.type == 1) {
                "砍价活动"
            } else {
                priceInfo?.disTps ?: ""
            }
            tvActivityDiscountTips.text = actDiscountTips
        } else {
            consActivityDiscount.visibility = View.GONE
        }
    }
}
