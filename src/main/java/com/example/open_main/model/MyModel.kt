/*
 * Collects the account-page requests for presenters. Each method forwards to the similarly named
 * IMainRequest call through getDateByFunction or callRequest, passing along the caller's callback.
 * Only openTestVip adds a value the caller does not supply: it reads the student id from
 * MyApplication.
 */
package com.example.open_main.model

import com.example.common.MyApplication
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.MyCardItemInfo
import com.example.open_main.bean.NotReadTagBean
import com.example.open_main.bean.ScoreFilterInfo
import com.example.open_main.bean.ScoreInfo
import com.example.open_main.bean.TestVipBean
import com.example.open_main.bean.TuiGuangBean
import com.example.open_main.bean.UserInfoBean
import com.example.open_main.bean.YearCertificateInfo

class MyModel : BaseMvpModel<IMainRequest>() {


    fun getNotReadCount(myCallBack: MyCallBack<NotReadTagBean>) {
        getDateByFunction(myCallBack) {
            getNotReadCount()
        }
    }

    fun refreshToken(myCallBack: MyCallBack<UserInfoBean>) {
        getDateByFunction(myCallBack) {
            refreshToken()
        }
    }

    fun getuserinfo(myCallBack: MyCallBack<BaseUserInfoBean>) {
        getDateByFunction(myCallBack) {
            // Calls getuserInfo and delivers a BaseUserInfoBean, while refreshToken delivers a
            // UserInfoBean.
            getuserInfo()
        }
    }

    fun openTestVip(myCallBack: MyCallBack<TestVipBean>) {
        getDateByFunction(myCallBack) {
            // MyApplication.studentId is read only when the lambda runs, so it must be set before
            // then. The second argument is always the fixed string "1001".
            openTestVip(MyApplication.studentId, "1001")
        }
    }

    /**
     * Delivers a bare list rather than a wrapper bean, as queryFilterListInfo does.
     */
    fun getMyCardList(myCallBack: MyCallBack<List<MyCardItemInfo>>) {
        callRequest(myCallBack) {
            getMyCardList()
        }
    }

    fun queryScoreInfo(id: Int, examId: Int, callBack: MyCallBack<ScoreInfo>) {
        callRequest(callBack) {
            queryScoreInfo(id, examId)
        }
    }

    fun queryFilterListInfo(callBack: MyCallBack<List<ScoreFilterInfo>>) {
        callRequest(callBack) {
            queryFilterListInfo()
        }
    }

    fun getTuiGuang(myCallBack: MyCallBack<TuiGuangBean>) {
        getDateByFunction(myCallBack) {
            getTuiGuang()
        }
    }

    fun getYearCertificateInfo(callBack: MyCallBack<YearCertificateInfo>) {
        callRequest(callBack) {
            getYearCertificateInfo()
        }
    }

}
