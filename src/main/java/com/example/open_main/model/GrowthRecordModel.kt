package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.GrowRecordBean

class GrowthRecordModel : BaseMvpModel<IMainRequest>() {

    fun getGrowthRecord(startTime: String, myCallBack: MyCallBack<GrowRecordBean>) {
        getDateByFunction(myCallBack) { getGrowRecord(startTime) }
    }
}
