/*
 * Loads one exam's stage info by id through ExamListModel and hands it to ExamListView, passing
 * isTeaExam through to the model.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.ExamStageInfo
import com.example.open_main.model.ExamListModel
import com.example.open_main.view.ExamListView

class ExamListPresent: BaseMvpPresenter<ExamListView>() {
    private var examListModel = ExamListModel()
    //根据历史试卷id查询历史试卷信息

    fun getExamStageListInfo(id: String, isTeaExam: Boolean = false) {
        examListModel.getExamStageListInfo(id, object : MyCallBack<ExamStageInfo>() {
            override fun success(data: ExamStageInfo?) {
                // Success and failure both end in dataLoadSuccess, with null on failure or for an
                // empty body, so the view must accept null.
                mvpView?.dataLoadSuccess(data)
            }

            override fun fail(e: ApiException) {
                mvpView?.dataLoadSuccess(null)
            }
        }, isTeaExam)
    }
}
