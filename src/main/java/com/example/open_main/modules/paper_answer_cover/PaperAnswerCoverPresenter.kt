/*
 * Fetches the answer cover list through ExerciseModel with 2 and passes the result to the attached
 * view via paperListLoadSuccess.
 */
package com.example.open_main.modules.paper_answer_cover

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.ResItemInfo
import com.example.open_main.model.ExerciseModel

class PaperAnswerCoverPresenter:BaseMvpPresenter<IPaperAnswerCoverView>() {
    private val exerciseModel = ExerciseModel()

    fun loadPaperAnswerCoverListInfo(){
        exerciseModel.loadPaperListInfos(2, object : MyCallBack<List<ResItemInfo>>() {
            override fun success(data: List<ResItemInfo>?) {
                mvpView?.paperListLoadSuccess(data?: ArrayList())
            }

            // A failure is reported as an empty list, so the view shows its empty layout rather
            // than an error message.
            override fun fail(e: ApiException) {
                mvpView?.paperListLoadSuccess(ArrayList())
            }
        })
    }
}
