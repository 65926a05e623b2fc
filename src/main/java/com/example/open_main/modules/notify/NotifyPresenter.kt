/*
 * Reports a notice as read through HomePageModel. Both callbacks are empty, so the caller gets no
 * feedback, and a failure is neither shown nor retried.
 */
package com.example.open_main.modules.notify

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.model.HomePageModel

class NotifyPresenter : BaseMvpPresenter<INotifyView>() {
    private val homePageModel = HomePageModel()

    fun notifyRead(notifyId: Int) {
        homePageModel.notifyRead(notifyId, object : MyCallBack<String>() {
            override fun fail(e: ApiException) {

            }

            override fun success(data: String?) {
            }

        })
    }
}
