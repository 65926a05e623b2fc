/*
 * Shows a bottom sheet with an order's title and price and two payment choices. newInstance stores
 * the price, the order and the showDou flag as fragment arguments, onCreate reads them back, and
 * onViewCreated fills the labels and wires the clicks. The scan choice opens PayActivity with the
 * same price and order. The other choice passes the order's title, content, image and payUrl to
 * ShareUtil.showShare. Both choices notify the optional listener and then dismiss, while the close
 * button only dismisses.
 */
package com.example.open_main.modules.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import cn.sharesdk.wechat.friends.Wechat

import com.example.common.util.ShareUtil
import com.example.main.R
import com.example.open_main.bean.OrderBean
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PayBottomDialogFragment : BottomSheetDialogFragment() {
    private var price = ""
    private var info: OrderBean.Data? = null
    /**
     * The initial true is replaced in onCreate, and newInstance always stores this flag.
     */
    private var showDou: Boolean = true
    private var listener: OnDismissListener? = null

    fun setListener(listener: OnDismissListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.style_bottom_sheet)
        // A missing price shows as "0" here, while PayActivity falls back to an empty string.
        this.price = arguments?.getString("price") ?: "0"
        this.info = arguments?.getSerializable("info") as? OrderBean.Data
        this.showDou = arguments?.getBoolean("showDou", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_bottom_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_pay_title).text = info?.title ?: ""
        // For example, price "9.9" shows as "¥9.9" here and "9.9学豆" on the next label.
        requireView().findViewById<TextView>(R.id.tv_pay_const).text = "¥$price"
        requireView().findViewById<TextView>(R.id.tv_pay_dou).text = "${price}学豆"
        // The second price label is hidden when showDou is false.
        requireView().findViewById<TextView>(R.id.tv_pay_dou).visibility =
            if (showDou) View.VISIBLE else View.GONE
        requireView().findViewById<FrameLayout>(R.id.frame_close).setOnClickListener {
            // dismissAllowingStateLoss still dismisses if the host's state has already been saved,
            // where dismiss() would throw.
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_pay_scan).setOnClickListener {
            //扫码支付
            PayActivity.open(requireActivity(), price, info)
            // The listener runs before the sheet is dismissed, while the sheet is still attached.
            listener?.onDismiss()
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_pay_other).setOnClickListener {
            //其他方式
            ShareUtil.showShare(
                Wechat.NAME,
                info?.title ?: "",
                "www.baidu.com",
                info?.content ?: "",
                info?.image ?: "",
                info?.payUrl ?: ""
            )
            listener?.onDismiss()
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * When showDou is left out, it defaults to true, so the second price label is shown.
         */
        fun newInstance(
            price: String,
            info: OrderBean.Data?,
            showDou: Boolean = true
        ): PayBottomDialogFragment {
            val args = Bundle()
            args.putString("price", price)
            args.putSerializable("info", info)
            args.putBoolean("showDou", showDou)
            val fragment = PayBottomDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    interface OnDismissListener {
        /**
         * The empty default body means implementers can skip overriding onDismiss.
         */
        fun onDismiss() {}
    }
}
