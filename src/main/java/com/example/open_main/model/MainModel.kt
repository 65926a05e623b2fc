/*
 * Gives presenters the main-screen server calls. Each method forwards its arguments to the
 * matching IMainRequest call inside a lambda, and passes the caller's MyCallBack, typed to the
 * expected bean, to a BaseMvpModel helper. Most methods use getDateByFunction; getVodInfo uses
 * callRequest. No state is kept between calls, so the methods can be called in any order.
 */
package com.example.open_main.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.MyClassInfoBean
import com.example.open_main.bean.ParseItemInfo
import com.example.open_main.bean.UpdateBean
import com.example.open_main.bean.UserInfoBean
import retrofit2.http.Field

class MainModel : BaseMvpModel<IMainRequest>() {

    fun joinToClass(classesNo: String, teacherMobile: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) {
            // This two-argument joinToClass is the request interface's method, not the enclosing
            // three-argument one, so the call does not recurse.
            joinToClass(classesNo, teacherMobile)
        }
    }

    fun joinOrRejectClass(id: String, isJoin: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) {
            joinOrRejectClass(id, isJoin)
        }
    }

    /**
     * The id is passed straight through to IMainRequest.webLogin; loginState 1 confirms the login.
     */
    fun webLogin(@Field("id") id: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) {
            webLogin(id, "1")
        }
    }

    fun sendCidByStudent(cid: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) {
            sendCidByStudent(cid)
        }
    }

    fun getMyClassInfo(myCallBack: MyCallBack<MyClassInfoBean>) {
        getDateByFunction(myCallBack) {
            getMyClassInfo()
        }
    }

    fun getUpdateInfo(myCallBack: MyCallBack<UpdateBean>) {
        getDateByFunction(myCallBack) {
            getUpdateInfo()
        }
    }

    fun refreshToken(myCallBack: MyCallBack<UserInfoBean>) {
        getDateByFunction(myCallBack) {
            refreshToken()
        }
    }

    /**
     * This is the one method in the class that goes through callRequest instead of
     * getDateByFunction; value is forwarded unchanged.
     */
    fun getVodInfo(value: String, callBack: MyCallBack<ParseItemInfo>) {
        callRequest(callBack) {
            getVodInfo(value)
        }
    }

}
