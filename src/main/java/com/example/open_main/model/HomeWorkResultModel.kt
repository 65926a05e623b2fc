/*
 * Supplies the homework-detail screen with two requests: taskHomeWorkContent fetches a
 * WorkResultBean by assign-classes id through getDateByFunction, while getAssignDetail fetches an
 * AssignDetailInfo by assign id through callRequest; both pass the id unchanged.
 */
package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.AssignDetailInfo
import com.example.open_main.bean.WorkResultBean

import retrofit2.http.Query

/**
 * 功能描述：作业内部
 */
class HomeWorkResultModel:BaseMvpModel<IMainRequest>() {
    fun taskHomeWorkContent(@Query("assignClassesId") assignClassesId:String,myCallBack: MyCallBack<WorkResultBean>){
        getDateByFunction(myCallBack) {
            taskHomeWorkInfo(assignClassesId)
        }
    }
    fun getAssignDetail(assignId:String,callBack: MyCallBack<AssignDetailInfo>){
        callRequest(callBack) {
            getAssignDetail(assignId)
        }
    }
}
