// Wrappers over ISettingsRequest for the VIP purchase screen: token refresh, the plan list
// (user/suite/item) and creating the VIP order (order/add, JSON body).
package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.http.NetworkManager
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.ISettingsRequest
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.bean.UserInfoBean
import com.example.open_main.bean.VipMenuBean
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class PayForVipModel : BaseMvpModel<ISettingsRequest>() {

    fun refreshToken(myCallBack: MyCallBack<UserInfoBean>) {
        getDateByFunction(myCallBack) { refreshToken() }
    }

    fun getVipData(useObject: String, isTrial: String, myCallBack: MyCallBack<VipMenuBean>) {
        getDateByFunction(myCallBack) { getAllVipList(useObject, isTrial) }
    }

    fun submitVipOrder(bean: RequestVipBean, myCallBack: MyCallBack<OrderBean>) {
        getDateByFunction(myCallBack) {
            submitVipOrder(NetworkManager.instance().BuildRequestBody(Gson().toJson(bean), "application/json;charset=UTF-8".toMediaTypeOrNull()))
        }
    }
}
