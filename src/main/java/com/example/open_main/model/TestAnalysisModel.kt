package com.example.open_main.model

// Model of the answer analysis: practice, homework and contest papers.
import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.ExamResultInfo

class TestAnalysisModel : BaseMvpModel<IMainRequest>() {
    fun getTestAnalysis(classificationFourId: String, number: String, paperId: String, myCallBack: MyCallBack<HttpExciseTestPageBean>) {
        getDateByFunction(myCallBack) {
            it.getTestAnalysis(classificationFourId, number, paperId)
        }
    }

    fun getHomeWorkTestAnalysis(assignClassesId: String, myCallBack: MyCallBack<HttpExciseTestPageBean>) {
        getDateByFunction(myCallBack) {
            it.getHomeWorkAnalysis(assignClassesId)
        }
    }

    fun getPaperAnalysis(info: ExamResultInfo?, myCallBack: MyCallBack<HttpExciseTestPageBean.Data>) {
        callRequest(myCallBack) {
            it.getPaperAnalysis(info?.testPaperId ?: "", info?.examPaperId ?: "", info?.stageDetailId ?: "", info?.number ?: "")
        }
    }
}
