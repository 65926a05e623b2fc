package com.example.login.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.login.api.IAccountRequest
import com.example.login.bean.PhoneCodeBean
import com.example.login.bean.RegistBean

class RegisterModel : BaseMvpModel<IAccountRequest>() {

    fun getcode(phone: String, myCallBack: MyCallBack<PhoneCodeBean>) {
        getDateByFunction(myCallBack) { it.getcode(phone) }
    }

    fun getForgetPhone(phone: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) { it.getForgetPhone(phone) }
    }

    fun registaccount(phone: String, code: String, pwd: String, myCallBack: MyCallBack<RegistBean>) {
        getDateByFunction(myCallBack) { it.registaccount(phone, code, pwd) }
    }

    fun resetpwd(phone: String, code: String, pwd: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) { it.resetpwd(phone, code, pwd) }
    }
}
