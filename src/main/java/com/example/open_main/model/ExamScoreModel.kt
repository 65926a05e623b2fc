package com.example.open_main.model

// Model of a practice paper's score (exercise/testRecord/getAchievement).
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.ExciseResultBean

class ExamScoreModel : BaseMvpModel<IMainRequest>() {
    fun getExamScore(paperId: String, number: String, myCallBack: MyCallBack<ExciseResultBean>) {
        getDateByFunction(myCallBack) {
            it.getExamScore(paperId, number)
        }
    }
}
