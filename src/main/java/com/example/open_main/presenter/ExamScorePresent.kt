package com.example.open_main.presenter

// Presenter of the score screen: loads the paper's score and hands it to the view.
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.ExciseResultBean
import com.example.open_main.model.ExamScoreModel
import com.example.open_main.view.ExamScoreView

class ExamScorePresent : BaseMvpPresenter<ExamScoreView>() {
    private val examScoreModel = ExamScoreModel()

    fun getExamScore(paperId: String, number: String) {
        examScoreModel.getExamScore(paperId, number, object : MyCallBack<ExciseResultBean>() {
            override fun success(data: ExciseResultBean?) {
                data?.let { mvpView?.showresult(it) }
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.message ?: "")
            }
        })
    }
}
