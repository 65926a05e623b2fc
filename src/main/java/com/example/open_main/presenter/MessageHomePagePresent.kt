// Presenter of MessageHomePageActivity: a message type's unread count (findAllNoticeMsg's noRead).
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.model.MessageOfNotifyModel
import com.example.open_main.view.MessageHomePageView

class MessageHomePagePresent : BaseMvpPresenter<MessageHomePageView>() {
    private val model = MessageOfNotifyModel()

    fun getNoRead(msgType: Int) {
        model.getNotifyList(msgType, object : MyCallBack<SingleMessageListBean>() {
            override fun success(data: SingleMessageListBean?) {
                if (data != null && data.code == 200) mvpView?.showNoRead(msgType, data.data.noRead)
            }

            override fun fail(e: ApiException) {
            }
        })
    }
}
