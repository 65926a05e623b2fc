package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.ServiceTipsBean
import com.example.open_main.model.CustomerServiceModel
import com.example.open_main.view.ServiceTipsView

/**
 * The customer-service chat: the opening card, then one reply per question asked.
 */
class CustomerServicePresent : BaseMvpPresenter<ServiceTipsView>() {
    private val model = CustomerServiceModel()

    fun getServiceMsg() {
        model.getServiceTips(object : MyCallBack<ServiceTipsBean>() {
            override fun success(data: ServiceTipsBean?) {
                data?.let { mvpView?.showServiceTips(it) }
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    /**
     * Asks the helper. A reply with an answer (msgContent) is shown as the answer; one without is a
     * card of questions to choose from instead.
     */
    fun getServiceCallback(question: String) {
        model.getReplyTips(question, object : MyCallBack<ServiceTipsBean>() {
            override fun success(data: ServiceTipsBean?) {
                data ?: return
                if (data.data.msgContent.isNullOrBlank()) {
                    mvpView?.addServiceTips(data)
                } else {
                    mvpView?.addServiceTipsBack(data)
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
