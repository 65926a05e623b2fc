package com.example.open_main.model

// Model of the practice record list (exercise/testRecord/getAchievementList).
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.RecordNoteBean

class TestRecordModel : BaseMvpModel<IMainRequest>() {
    fun getRecordNoteList(testPaperId: String, page: Int, pageSize: Int, myCallBack: MyCallBack<RecordNoteBean>) {
        getDateByFunction(myCallBack) {
            it.recordNoteList(testPaperId, page, pageSize)
        }
    }
}
