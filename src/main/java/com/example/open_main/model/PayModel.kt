// Wrappers over ILoginRequest for paying an order: the WeChat and Alipay native-pay QR contents
// (order/wxpay/pay/native, order/alipay/native/pay) and the order's state (order/single).
package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.ILoginRequest
import com.example.open_main.bean.OrderInfo
import com.example.open_main.bean.WeChatPayInfo

class PayModel : BaseMvpModel<ILoginRequest>() {

    fun weChatPay(orderId: String, callBack: MyCallBack<WeChatPayInfo>) {
        callRequest(callBack) { weChatPay(orderId) }
    }

    fun aliPay(orderId: String, callBack: MyCallBack<String>) {
        callRequest(callBack) { aliPay(orderId) }
    }

    fun queryOrderInfo(orderId: String, callBack: MyCallBack<OrderInfo>) {
        callRequest(callBack) { queryOrderInfo(orderId) }
    }
}
