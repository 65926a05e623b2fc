/*
 * Wraps two IMainRequest homework calls for a presenter: a paged list fetched through
 * getDateByFunction and a work check through callRequest. Each call hands its outcome to the given
 * MyCallBack.
 */
package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.HttpHomeWorkBean

import retrofit2.http.Query

class BanWorkModel :BaseMvpModel<IMainRequest>(){

    fun findAllHomeWork(@Query("pageIndex") pageIndex:Int,myCallBack: MyCallBack<HttpHomeWorkBean>){
        getDateByFunction(myCallBack){
            // The page index is sent as a string, between the fixed values "1" and "10".
            getHomeWorkList("1", pageIndex.toString(), "10")
        }
    }

    /**
     * 检查能否做作业
     * assignId
     */
    fun checkCanWork(info: HttpHomeWorkBean.HomeWork,callBack: MyCallBack<HomeWorkVipInfo>){
        callRequest(callBack,){
            checkCanWork(info.assignId.toString())
        }
    }

}
