/*
 * Requests exam paper, homework and exercise details and routes each result to a MyCallBack. Three
 * methods go through getDateByFunction and deliver a TestInfoBean. getDetailInfo goes through
 * callRequest instead, delivers TestInfoBean.Data, and picks its endpoint by isTeaExam.
 */
package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.TestInfoBean

/**
 *TestInfoModel 试卷详情
 */
class TestInfoModel : BaseMvpModel<IMainRequest>() {


    /**
     * 请求试卷详情
     * @param toString  key值
     * @param myCallBack 结果回调
     */
    fun gettestpagedetail(toString: String,
                          myCallBack: MyCallBack<TestInfoBean>) {
        // The key string is forwarded unchanged, and an empty key is not filtered here.
        getDateByFunction(myCallBack) {
            this.getTestDetail(toString)
        }
    }

    /**
     * 请求日常作业详情
     * @param toString  key值
     * @param myCallBack 结果回调
     */
    fun getHomeWorkDetail(toString: String,
                          myCallBack: MyCallBack<TestInfoBean>) {
        getDateByFunction(myCallBack) {
            this.getHomeWorkDetail(toString)
        }
    }

    /**
     * 练习详情
     * @param myCallBack 结果回调
     */
    fun getExerciseDetail(
        id: String?, peperId: String?,
        myCallBack: MyCallBack<TestInfoBean>
    ) {
        val params: MutableMap<String, String> = LinkedHashMap()
        // Null and empty values are both dropped, so passing null for both ids sends an empty map.
        if (id != null) {
            if (id.isNotEmpty()) {
                params["id"] = id
            }
        }
        if (peperId != null) {
            if (peperId.isNotEmpty()) {
                // The parameter peperId is sent under the key paperId.
                params["paperId"] = peperId
            }
        }
        getDateByFunction(myCallBack) {
            this.getExerciseDetail(params)
        }
    }

    fun getDetailInfo(id:String, stageDetailId:String, pagerId:String, callBack: MyCallBack<TestInfoBean.Data>, isTeaExam:Boolean = false){
        callRequest(
            callBack
        ) {
            // isTeaExam defaults to false, so callers that omit it reach getPagerDetailInfo.
            // Passing true selects the ForTea variant with the same three arguments.
            if (isTeaExam){
                this.getPagerDetailInfoForTea(id, stageDetailId, pagerId)
            }else{
                this.getPagerDetailInfo(id, stageDetailId, pagerId)
            }
        }
    }

}
