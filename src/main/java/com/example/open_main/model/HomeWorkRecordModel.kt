package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.RecordListBean

class HomeWorkRecordModel : BaseMvpModel<IMainRequest>() {

    fun getUnitTestList(myCallBack: MyCallBack<RecordListBean>) {
        getDateByFunction(myCallBack) { getUnitTestList() }
    }

    fun getManMachineList(myCallBack: MyCallBack<RecordListBean>) {
        getDateByFunction(myCallBack) { getManMachineList() }
    }
}
