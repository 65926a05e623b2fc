package com.example.login.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.login.api.IAccountRequest
import com.example.login.bean.PhoneCodeBean

/**
 * Binding another phone to the logged-in account: a code to the new phone, then the change.
 */
class BindNewPhoneModel : BaseMvpModel<IAccountRequest>() {

    fun getcode(phone: String, myCallBack: MyCallBack<PhoneCodeBean>) {
        getDateByFunction(myCallBack) { it.getBindPhoneCode(phone) }
    }

    fun updataphone(phone: String, code: String, myCallBack: MyCallBack<PhoneCodeBean>) {
        getDateByFunction(myCallBack) { it.updataphone(phone, code) }
    }
}
