/*
 * Requests the paper item list from ExerciseModel and passes it to the attached view. A null
 * result or any failure becomes an empty list, so an attached view always receives a call.
 */
package com.example.open_main.modules.paper_listener

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.ResItemInfo
import com.example.open_main.model.ExerciseModel

class PaperListenerPresenter : BaseMvpPresenter<IPaperListenerView>() {

    private val exerciseModel = ExerciseModel()

    fun loadPaperListenerListInfo() {
        exerciseModel.loadPaperListInfos(1, object : MyCallBack<List<ResItemInfo>>() {
            override fun success(data: List<ResItemInfo>?) {
                // If no view is attached when the callback runs, the result is dropped.
                mvpView?.paperListLoadSuccess(data ?: ArrayList())
            }

            override fun fail(e: ApiException) {
                mvpView?.paperListLoadSuccess( ArrayList())
            }
        })
    }
}
