// Presenter of a pay page: asks the server for the order's native-pay QR content, WeChat
// (order/wxpay/pay/native) for type 0 and Alipay (order/alipay/native/pay) otherwise.
package com.example.open_main.modules.pay

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.WeChatPayInfo
import com.example.open_main.model.PayModel

class PayCodePresenter : BaseMvpPresenter<IPayCodeView>() {
    private val payModel = PayModel()

    fun loadPayCode(type: Int, orderId: String) {
        if (type == 0) {
            payModel.weChatPay(orderId, object : MyCallBack<WeChatPayInfo>() {
                override fun success(data: WeChatPayInfo?) {
                    data?.codeUrl?.let { mvpView?.showPayCode(it) }
                }

                override fun fail(e: ApiException) {
                    mvpView?.showerr(e.displayMessage)
                }
            })
        } else {
            payModel.aliPay(orderId, object : MyCallBack<String>() {
                override fun success(data: String?) {
                    data?.let { mvpView?.showPayCode(it) }
                }

                override fun fail(e: ApiException) {
                    mvpView?.showerr(e.displayMessage)
                }
            })
        }
    }
}
