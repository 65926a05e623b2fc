/*
 * Wraps the wrong-question requests: listing big questions, loading small-question details, and
 * deleting entries at either level, each delivering its bean to the caller's MyCallBack through
 * getDateByFunction.
 */
package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.ReMoveWrongKeyBean
import com.example.open_main.bean.WrongBigQuestionBean
import com.example.open_main.bean.WrongWordInfo

class KeyWordModel : BaseMvpModel<IMainRequest>() {
    /**
     * The Int id is widened to Long for the request, so any Int value passes without loss.
     */
    fun getBigQuestionList(classificationThreeId: Int,myCallBack: MyCallBack<WrongBigQuestionBean>){
        getDateByFunction(myCallBack) {
            getWrongBigQuestionList(classificationThreeId.toLong())
        }
    }
    fun getWrongSmallDetail(classificationThreeId:String,type:String,myCallBack: MyCallBack<WrongWordInfo>){
        getDateByFunction(myCallBack){
            getWrongSmallDetailListInfo(classificationThreeId, type)
        }
    }
    fun reMoveWrongKey(classificationTwoId:Long,classificationThreeId:Long,myCallBack: MyCallBack<ReMoveWrongKeyBean>){
        getDateByFunction(myCallBack) {
            deleteWrongKeyWord(classificationTwoId, classificationThreeId)
        }
    }
    /**
     * Unlike reMoveWrongKey, this delete takes a Long question id with an Int pid, both passed
     * through unchanged.
     */
    fun reMoveWrongKeySmall(testQuestionThreeId:Long,pid:Int,myCallBack: MyCallBack<ReMoveWrongKeyBean>){
        getDateByFunction(myCallBack) {
            deleteSmallWrongKeyWord(testQuestionThreeId, pid)
        }
    }
}
