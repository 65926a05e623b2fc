package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.UnitPriceBean

class VideoUnitModel : BaseMvpModel<IMainRequest>() {

    fun getUnitPrice(ids: String, myCallBack: MyCallBack<UnitPriceBean>) {
        getDateByFunction(myCallBack) { getUnitPrice(ids) }
    }

    fun submitOrder(requestVipBean: RequestVipBean, myCallBack: MyCallBack<OrderBean>) {
        getDateByFunction(myCallBack) { submitOrder(requestVipBean) }
    }
}
