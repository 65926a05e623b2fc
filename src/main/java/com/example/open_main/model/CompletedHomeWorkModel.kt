package com.example.open_main.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.HttpHomeWorkBean

class CompletedHomeWorkModel : BaseMvpModel<IMainRequest>() {

    fun findAllHomeWork(state: Int, pageIndex: Int, myCallBack: MyCallBack<HttpHomeWorkBean>) {
        getDateByFunction(myCallBack) { getHomeWorkList(state.toString(), pageIndex.toString(), "10") }
    }

    fun deleteHomeWork(ids: String, state: Int, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) { deleteHomeWorkList(ids, state.toString()) }
    }
}
