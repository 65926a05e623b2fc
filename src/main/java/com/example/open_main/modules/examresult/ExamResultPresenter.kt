/*
 * Loads exam result data for IExamResultView through ExamListModel, passing the teacher flag as
 * the call's last argument. Success and failure both end in dataLoadSuccess. Failure sends null,
 * so the screen shows its empty state and no error is reported.
 */
package com.example.open_main.modules.examresult

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.ExamResultWrapper
import com.example.open_main.model.ExamListModel

class ExamResultPresenter : BaseMvpPresenter<IExamResultView>() {

    private var examListModel = ExamListModel()
    /**
     * 获取考试查看成绩界面内容
     */
    fun loadData(examId: String, detailId: String, id: String, isTeaExam: Boolean = false) {
        examListModel.getExamResultListInfo(examId, detailId, id, object : MyCallBack<ExamResultWrapper>() {
            override fun success(data: ExamResultWrapper?) {
                mvpView?.dataLoadSuccess(data)
            }

            // The ApiException is dropped; its message never reaches showerr.
            override fun fail(e: ApiException) {
                mvpView?.dataLoadSuccess(null)
            }
        }, isTeaExam)
    }
}
