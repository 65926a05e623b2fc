/*
 * Shows a bottom-sheet order summary for an item that arrives as JSON, lets the user apply points,
 * and submits the order through OrderPresenter. newInstance stores the JSON in the arguments,
 * onCreate parses it and attaches the presenter, and onViewCreated fills in prices and discount
 * rows before wiring the clicks. The points row's tag, set in onViewCreated, decides whether the
 * points picker opens, and the picker's result rewrites payPrice and useDou. Each pay button
 * submits with its own type, which comes back in orderLoadSuccess to choose between opening
 * PayActivity and sharing to WeChat.
 */
package com.example.open_main.modules.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.sharesdk.wechat.friends.Wechat

import com.blankj.utilcode.util.ScreenUtils
import com.example.common.util.ShareUtil
import com.example.main.R
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.OrderItemInfo
import com.example.open_main.ktx.formatTwoNum
import com.example.open_main.modules.pay.PayActivity
import com.example.open_main.modules.video.videolesson.VideoLessonBuyDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar

/**
 * 视频课程支付弹窗
 */
class OrderDialogFragment : BottomSheetDialogFragment(), IOrderView {
    /**
     * Null when parsing yields nothing; every read below uses safe calls with defaults, so the
     * sheet still shows with zero prices.
     */
    private var orderItemInfo:OrderItemInfo? = null
    /**
     * Price text handed to PayActivity; it starts as the discount price and is replaced by the
     * formatted price once points are applied.
     */
    private var payPrice = "0.0"
    /**
     * Points chosen in the picker; 0 means no points are used, which sets isUsedScore to 0 in the
     * submitted order.
     */
    private var useDou:Double = 0.0

    private val presenter: OrderPresenter by lazy {
        OrderPresenter()
    }

    /**
     * Notified only after a successful submission; closing with the close button does not call it.
     */
    var listener : OnDismissListener? = null

    companion object {
        fun newInstance(info:String): OrderDialogFragment {
            val wholeSetDialog  = OrderDialogFragment()
            val bundle = Bundle()
            bundle.putString("info", info)
            wholeSetDialog.arguments = bundle
            return wholeSetDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.style_bottom_sheet_order
        )//设置弹窗样式
        // Must happen before any submit, because the presenter reports back through
        // orderLoadSuccess on this fragment.
        presenter.attachView(this)
        // Missing arguments fall back to an empty string, which Gson parses to null, leaving
        // orderItemInfo null.
        val info = arguments?.getString("info", "") ?: ""
        orderItemInfo = Gson().fromJson<OrderItemInfo>(info,OrderItemInfo::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_order,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_order_title).text=orderItemInfo?.title?:""
        val priceInfo = orderItemInfo?.priceInfo
        // The discount field is the price shown as current, e.g. 99.0 displays as "￥99.0" and
        // "99.0学豆".
        val operatePrice = priceInfo?.discount?:0.0
        requireView().findViewById<TextView>(R.id.tv_current_price).text ="￥${operatePrice}"
        requireView().findViewById<TextView>(R.id.tv_current_dou).text ="${operatePrice}学豆"
        requireView().findViewById<TextView>(R.id.tv_origin_price).text ="${priceInfo?.totalPrice?:0}学豆"
        requireView().findViewById<TextView>(R.id.tv_real_price).text = "${operatePrice}学豆"
        payPrice=operatePrice.toString()
        val type = orderItemInfo?.type
            // Type 0 fills both discount rows and the points row; type 1 fills the two discount
            // rows with a fixed label and two-decimal formatting; any other type leaves the layout
            // as inflated.
            when (type) {
                0 -> {
                    if ((priceInfo?.wholeDiscount?:0.0) > 0) {
                        requireView().findViewById<ConstraintLayout>(R.id.cons_one).visibility=View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_video_str).text="整套优惠"
                        requireView().findViewById<TextView>(R.id.tv_whole_discount).text="-${priceInfo?.wholeDiscount}学豆"
                    }else{
                        requireView().findViewById<ConstraintLayout>(R.id.cons_one).visibility=View.GONE
                    }
                    if ((priceInfo?.favorablePrice?:0.0) > 0) {
                        requireView().findViewById<ConstraintLayout>(R.id.cons_two).visibility=View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_video_two_str).text=priceInfo?.disTps?:""
                        requireView().findViewById<TextView>(R.id.tv_whole_two_discount).text="-${priceInfo?.favorablePrice}学豆"
                    }else{
                        requireView().findViewById<ConstraintLayout>(R.id.cons_two).visibility=View.GONE
                    }
                    val score = priceInfo?.score?:0.0
                    val everyFull = priceInfo?.everyFull?:0.0
                    requireView().findViewById<TextView>(R.id.tv_score_tips).text="积分(共${score}个)"
                    requireView().findViewById<ConstraintLayout>(R.id.cons_score).visibility=if(score > 0) View.VISIBLE else View.GONE
                    // 标记积分是否达到兑换门槛
                    if (operatePrice > everyFull && everyFull > 0 && score > 0) {
                        requireView().findViewById<ConstraintLayout>(R.id.cons_score).tag="1"
                        requireView().findViewById<TextView>(R.id.tv_score_value).text="可兑换"
                        requireView().findViewById<TextView>(R.id.tv_score_value).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_ff632a))
                    }else{
                        requireView().findViewById<ConstraintLayout>(R.id.cons_score).tag="0"
                        requireView().findViewById<TextView>(R.id.tv_score_value).text="未达门槛"
                        requireView().findViewById<TextView>(R.id.tv_score_value).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_999999))
                    }
                }
                1 -> {
                    if ((priceInfo?.wholeDiscount?:0.0) > 0) {
                        requireView().findViewById<ConstraintLayout>(R.id.cons_one).visibility=View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_video_str).text="整套优惠"
                        requireView().findViewById<TextView>(R.id.tv_whole_discount).text="-${priceInfo?.wholeDiscount}学豆"
                    }else{
                        requireView().findViewById<ConstraintLayout>(R.id.cons_one).visibility=View.GONE
                    }
                    if ((priceInfo?.favorablePrice?:0.0) > 0) {
                        requireView().findViewById<ConstraintLayout>(R.id.cons_two).visibility=View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_video_two_str).text="砍价活动"
                        // The non-null assertion holds because this branch runs only when
                        // favorablePrice is non-null and above 0.
                        requireView().findViewById<TextView>(R.id.tv_whole_two_discount).text="-${priceInfo?.favorablePrice!!.formatTwoNum()}学豆"
                    }else{
                        requireView().findViewById<ConstraintLayout>(R.id.cons_two).visibility=View.GONE
                    }
                }
                else -> {}
            }

        initListener()
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (null != dialog) {
            setDefaultStatusBar()
            if(dialog is BottomSheetDialog){
                // With dragging off and the peek height set to the full screen height, the sheet
                // opens at full height and cannot be swiped down.
                dialog.behavior.isDraggable = false
                dialog.behavior.peekHeight = ScreenUtils.getScreenHeight()
            }
        }
    }

    private fun initListener() {
        requireView().findViewById<FrameLayout>(R.id.frame_close).setOnClickListener {
            // Dismisses without notifying listener.
            dismissAllowingStateLoss()
        }

        requireView().findViewById<TextView>(R.id.tv_pay_scan).setOnClickListener {
            submitOrder(0)
        }

        requireView().findViewById<TextView>(R.id.tv_pay_other).setOnClickListener {
            submitOrder(1)
        }

        requireView().findViewById<ConstraintLayout>(R.id.cons_score).setOnClickListener {
            onScoreItemClick()
        }
    }

    private fun submitOrder(type:Int) {
        val bean = orderItemInfo?.info
        // Without order info, no request is made and the user only sees a toast.
        if(bean == null){
            Toast.makeText(requireActivity(), "订单信息为空", Toast.LENGTH_SHORT).show()
            return
        }
        // The points chosen in the picker go in as usedScoreQty, and isUsedScore is 1 only when that
        // amount is positive; the copy's own type is always 1, while the click type is passed
        // separately.
        val info = bean.copy(
            isUsedScore = if(useDou>0) 1 else 0,
            usedScoreQty = useDou.toString(),
            usedScoreType = 1,
        )
        // The click type travels through the presenter and returns unchanged as the type argument
        // of orderLoadSuccess.
        presenter.submitOrder(info,type)
    }

    override fun orderLoadSuccess(order:OrderBean.Data,type: Int) {
        // Skips the result if the fragment is no longer attached, since requireActivity would
        // throw.
        if(!isAdded) return
        // Type 0 comes from the scan button; any other value, including 1 from the second button,
        // shares to WeChat.
        if(type != 0){
            shareToWeChat(order)
        }else{
            payForScan(order)
        }
    }

    /** 扫码支付 */
    private fun payForScan(order:OrderBean.Data){
        requireActivity().let {
            PayActivity.open(it,payPrice,order)
        }
        // The listener is told before the sheet dismisses itself.
        listener?.onDismiss()
        dismissAllowingStateLoss()
    }

    /** 分享到微信 */
    private fun shareToWeChat(order:OrderBean.Data){
        ShareUtil.showShare(
            Wechat.NAME,
            order.title?:"",
            "www.baidu.com",
            order.content?:"",
            order.image?:"",
            order.payUrl?:""
        )
        listener?.onDismiss()
        dismissAllowingStateLoss()
    }

    override fun showLoding(msg: String) {
    }

    override fun showerr(err: String) {
    }

    override fun hideLoding() {
    }

    /**
     * Defaults give a white status bar with dark icons.
     */
    fun setDefaultStatusBar(
        color: Int = com.example.common.R.color.white,
        isDarkFont: Boolean = true
    ) {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(color)
        immersionBar.statusBarDarkFont(isDarkFont)
        immersionBar.fitsSystemWindows(true)   //使用该属性,必须指定状态栏颜色
        immersionBar.init()
        immersionBar.init()
    }

    private fun onScoreItemClick(){
        // A missing tag counts as "0", so the picker stays closed.
        val tag = requireView().findViewById<ConstraintLayout>(R.id.cons_score).tag?.toString() ?: "0"
        if(tag == "0"){
            Toast.makeText(requireActivity(), "未达门槛", Toast.LENGTH_SHORT).show()
            return
        }
        val priceInfo = orderItemInfo?.priceInfo
        val score = priceInfo?.score?:0.0// 总积分
        val scale = priceInfo?.scale?:0.0
        val discount = priceInfo?.discount?:0.0
        val everyFull = priceInfo?.everyFull?:0.0
        // Counts how many whole thresholds the price covers, e.g. discount 250 with everyFull 100
        // gives 2; when everyFull is 0 it divides by 100, and toInt truncates.
        val total = (if(everyFull > 0) discount/everyFull else discount/100).toInt()// 满100
        // Points allowed for those thresholds, e.g. 2 thresholds at scale 10 allow 20.
        val totalScale = (total*scale).toInt()// 满100的分数
        // The usable amount is the smaller of the allowance and the points held, e.g. 20 when 50
        // are held.
        val totalScore = if((score)>totalScale) totalScale.toDouble() else score
        showDouDialogFragment(totalScore)
    }

    /** 使用学豆足够弹窗 */
    private fun showDouDialogFragment(useAble:Double) {
        // The picker receives the usable maximum and returns the chosen amount through
        // onOkItemClick.
        val buyCoursePackageDialog  = VideoLessonBuyDialogFragment.newInstance(useAble)
        buyCoursePackageDialog.listener = object : VideoLessonBuyDialogFragment.OnItemClickListener {
            override fun onOkItemClick(useDou: Double) {
                requireView().findViewById<TextView>(R.id.tv_score_value).text="-${useDou}学豆"
                val priceInfo = orderItemInfo?.priceInfo
                val operatePrice = priceInfo?.discount?:0.0
               // Always subtracts from the discount price, so choosing again replaces the earlier
               // deduction rather than stacking on it.
               val lastPrice= (operatePrice-useDou).formatTwoNum()
                requireView().findViewById<TextView>(R.id.tv_real_price).text =  "${lastPrice}学豆"
                requireView().findViewById<TextView>(R.id.tv_current_price).text =  "￥${lastPrice}"
                requireView().findViewById<TextView>(R.id.tv_current_dou).text =  "${lastPrice}学豆"
                // Both values are read later: payPrice by payForScan and useDou by submitOrder.
                payPrice=lastPrice
                this@OrderDialogFragment.useDou=useDou
            }
        }
        buyCoursePackageDialog.show(childFragmentManager, "dialog_dou")
    }

    interface OnDismissListener{
        /**
         * Empty default body, so implementers need not override it.
         */
        fun onDismiss() {}
    }
}
