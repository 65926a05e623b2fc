// A pay page of PayActivity: the price and the QR code the parent scans to pay the order, with
// WeChat (type 0) or Alipay (type 1).
package com.example.open_main.modules.pay

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.bean.OrderBean
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

class PayCodeFragment : BaseFragment(), IPayCodeView {
    private val presenter by lazy { PayCodePresenter() }

    companion object {
        fun newInstance(type: Int, price: String, info: OrderBean.Data?): PayCodeFragment {
            val args = Bundle()
            args.putInt("type", type)
            args.putString("price", price)
            args.putSerializable("info", info)
            val fragment = PayCodeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_pay_code

    override fun initView(root: View) {
        presenter.attachView(this)
        val type = arguments?.getInt("type", 0) ?: 0
        val info = arguments?.getSerializable("info") as? OrderBean.Data
        root.findViewById<TextView>(R.id.tv_pay_price).text = "¥${arguments?.getString("price") ?: ""}"
        root.findViewById<TextView>(R.id.tv_pay_tips).text =
            if (type == 0) "请家长使用微信扫一扫支付" else "请家长使用支付宝扫一扫支付"
        presenter.loadPayCode(type, info?.orderId ?: "")
    }

    override fun showPayCode(url: String) {
        view?.findViewById<ImageView>(R.id.iv_pay_code)
            ?.setImageBitmap(BarcodeEncoder().encodeBitmap(url, BarcodeFormat.QR_CODE, 600, 600))
    }

    override fun showerr(err: String) {
        context?.let { Toast.makeText(it, err, Toast.LENGTH_SHORT).show() }
    }
}
