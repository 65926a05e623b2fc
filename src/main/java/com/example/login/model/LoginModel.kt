package com.example.login.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.login.api.IAccountRequest
import com.example.login.bean.PhoneCodeBean
import com.example.login.bean.UserInfoBean

class LoginModel : BaseMvpModel<IAccountRequest>() {

    fun getcode(phone: String, myCallBack: MyCallBack<PhoneCodeBean>) {
        getDateByFunction(myCallBack) { it.getcode(phone) }
    }

    fun loginbypwd(account: String, pwd: String, myCallBack: MyCallBack<UserInfoBean>) {
        getDateByFunction(myCallBack) { it.loginbypwd(account, pwd) }
    }

    fun loginbycode(phone: String, code: String, myCallBack: MyCallBack<UserInfoBean>) {
        getDateByFunction(myCallBack) { it.loginbycode(phone, code) }
    }
}
