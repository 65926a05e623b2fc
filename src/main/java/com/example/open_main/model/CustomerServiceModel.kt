package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.ServiceTipsBean

/**
 * The customer-service helper's messages (user/msg/list and user/msg/single), of one message type.
 */
class CustomerServiceModel : BaseMvpModel<IMainRequest>() {

    /** The greeting card with the common questions. */
    fun getServiceTips(myCallBack: MyCallBack<ServiceTipsBean>) {
        getDateByFunction(myCallBack) { getServiceTips(MSG_TYPE_SERVICE) }
    }

    /** The reply to a question (typed, or a common question tapped). */
    fun getReplyTips(msgTitle: String, myCallBack: MyCallBack<ServiceTipsBean>) {
        getDateByFunction(myCallBack) { getReplyTips(MSG_TYPE_SERVICE, msgTitle) }
    }

    companion object {
        /** The message type of the customer-service helper. */
        const val MSG_TYPE_SERVICE = "3"
    }
}
