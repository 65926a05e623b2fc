package com.example.open_main.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.CurrentEngineBean
import com.example.open_main.bean.LogOutBean
import com.example.open_main.bean.UpdateBean

/**
 * The settings screen's requests (update check, logout, scoring engine, the account's phone) and
 * the account ones it leads to: change password and cancel the account.
 */
class SettingModel : BaseMvpModel<IMainRequest>() {

    fun getUpdateInfo(myCallBack: MyCallBack<UpdateBean>) {
        getDateByFunction(myCallBack) { getUpdateInfo() }
    }

    fun logout(myCallBack: MyCallBack<LogOutBean>) {
        getDateByFunction(myCallBack) { logout() }
    }

    fun getCurrentEngine(myCallBack: MyCallBack<CurrentEngineBean>) {
        getDateByFunction(myCallBack) { getCurrentEngine() }
    }

    fun setCurrentEngine(engine: Int, myCallBack: MyCallBack<CurrentEngineBean>) {
        getDateByFunction(myCallBack) { setCurrentEngine(engine) }
    }

    fun getuserinfo(myCallBack: MyCallBack<BaseUserInfoBean>) {
        getDateByFunction(myCallBack) { getuserInfo() }
    }

    fun changePwd(oldPassword: String, newPassword: String, newPasswordAgain: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) { changePwd(oldPassword, newPassword, newPasswordAgain) }
    }

    fun logOff(cancelReason: String, cancelStatement: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) { logOffConfirm(cancelReason, cancelStatement) }
    }
}
