/*
 * Wraps the IMainRequest API for the practice, homework, formal-exam and wrong-question screens.
 * Each method hands the caller's MyCallBack and a request to getDateByFunction or callRequest,
 * which are inherited from BaseMvpModel. The request is either a prebuilt builder such as
 * saveTestPaperRequest or an inline lambda that calls IMainRequest through it. The class declares
 * no fields of its own, and no method depends on another having run first. Where an isTeaExam flag
 * appears, it only chooses which endpoint the lambda calls; the arguments and the callback type
 * stay the same.
 */
package com.example.open_main.model

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.HttpTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.bean.ResultBean
import com.example.common.bean.WrongHttpTestPageBean
import com.example.common.core.MyCallBack
import com.example.common.core.http.NetworkManager
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.CommitTestPaperBean
import com.example.open_main.bean.DeleteWrongListBean
import com.example.open_main.bean.SaveHomeWorkBean
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.bean.SubmitExamBean
import com.example.open_main.bean.SubmitPaperBean
import com.example.open_main.bean.SubmitWriteExamBean
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class TestMainModel:BaseMvpModel<IMainRequest>() {

    /**
    机考练习保存试卷数据
     */
    fun saveTestPaper(commitTestPaperBean: CommitTestPaperBean, myCallBack: MyCallBack<SaveTestPaperBean>) {
        getDateByFunction(myCallBack,saveTestPaperRequest(commitTestPaperBean))
    }
    /**
    作业保存试卷数据
     */
    fun saveTestPaper(commitTestPaperBean: SaveHomeWorkBean, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack,saveTestPaperHomeWorkRequest(commitTestPaperBean))
    }

    fun saveExamPaper(commitTestPaperBean: SubmitExamBean, myCallBack: MyCallBack<SubmitPaperBean>) {
        getDateByFunction(myCallBack,saveExamPaperRequest(commitTestPaperBean))
    }

    fun deletePaperTwoList( testQuestionOneId:String,pid:Int,myCallBack: MyCallBack<DeleteWrongListBean>){
        // Every value in the map is a String, so pid is converted first. For example, pid 12
        // becomes "12" under the key testPaperId, and testQuestionOneId passes through unchanged.
        val map = mapOf(
            "testQuestionOneId" to testQuestionOneId,
            "testPaperId" to pid.toString()
        )
        getDateByFunction(myCallBack){
            it.deleteKeyWrongBag(map)
        }
    }

    /**
    机考练习
     */
    fun papercontent(longExtra: Long, myCallBack: MyCallBack<HttpExciseTestPageBean>) {
        getDateByFunction(myCallBack,papercontentRequest(longExtra))
    }

    /**
    作业机考+电脑
     */
    fun homeWorkTestPaperContent(longExtra: String, myCallBack: MyCallBack<HttpTestPageBean>) {
        getDateByFunction(myCallBack,homeWorkTestPaperContentRequest(longExtra))
    }

    /**
    作业人机+基础
     */
    fun manMachinecontent(longExtra: Long, myCallBack: MyCallBack<HttpTestPageBean>) {
        getDateByFunction(myCallBack,manMachinecontentRequest(longExtra))
    }

    fun homeWorkManMachinePaperContent(longExtra: Long, myCallBack: MyCallBack<HttpTestPageBean>) {
        getDateByFunction(myCallBack,homeWorkManMachinePaperContentRequest(longExtra))
    }

    /**
    正式考试
     */
    fun examPaperContent(longExtra: Long, myCallBack: MyCallBack<HttpTestPageBean>) {
        getDateByFunction(myCallBack,examPaperContentRequest(longExtra))
    }

    /**
     * 错题
     */
    fun wrongTestPaperContent(longExtra: Long,myCallBack: MyCallBack<WrongHttpTestPageBean>){
        getDateByFunction(myCallBack,wrongTestPaperContentRequest(longExtra))
    }

    /**
     * 汉考试
     */
    fun getPagerListInfo(paperId:String,callBack:MyCallBack<List<QuestionListBean>>,isTeaExam:Boolean = false){
        // isTeaExam defaults to false, so callers that omit it reach getPagerListInfo rather than
        // the teacher variant. Both branches receive the same paperId and report through the same
        // callback.
        callRequest(callBack){
            if (isTeaExam){
                 it.getPagerListInfoForTea(paperId)
            }else{
                it.getPagerListInfo(paperId)
            }
        }
    }
    /**
    获取作业考试Token
     */
    fun getUploadToken(callBack:MyCallBack<String>){
        callRequest(callBack, getUploadTokenRequest())
    }



    fun getExamPagerListInfo(paperId:String,callBack: MyCallBack<HttpTestPageBean.Data>,isTeaExam: Boolean = false) {
        // The list type is the only difference from getPagerListInfo. This method delivers a
        // single HttpTestPageBean.Data, and the same isTeaExam switch between the teacher and
        // regular endpoints applies.
        callRequest(callBack){
            if (isTeaExam){
                it.getExamPagerListInfoForTea(paperId)
            }else{
                it.getExamPagerListInfo(paperId)
            }
        }
    }

    /**
     * 汉考试提交
     */
    fun commitExamPager(commitTestPaperBean: SubmitWriteExamBean, myCallBack: MyCallBack<String>,isTeaExam: Boolean = false) {
        callRequest(myCallBack){
            // toMediaTypeOrNull yields null instead of throwing if the string cannot be parsed.
            // The result is passed straight to BuildRequestBody.
            val mediaType: MediaType? = "application/json;charset=UTF-8".toMediaTypeOrNull() //设置传参类型
            // The whole bean is serialized with Gson once, before the branch. As a result, the
            // teacher and regular submit endpoints receive an identical JSON body.
            val body = NetworkManager.instance().BuildRequestBody(Gson().toJson(commitTestPaperBean), mediaType)
            if (isTeaExam){
                it.commitExamPagerForTea(body)
            }else{
                it.commitExamPager(body)
            }

        }
    }
    /**
     *作业与考试
     * 获取错题本列表.
     */
    fun loadWrongHomeWorkListInfo(assignId: String, callBack: MyCallBack<WrongHomeQuestionsInfo>){
        callRequest(callBack){it.loadWrongHomeWorkListInfo(assignId)}
    }

    fun deleteWrongHomeWorkOne(assignId: String,oneId:String,callBack: MyCallBack<String>){
        // assignId and oneId are forwarded unchanged, in the same order as the IMainRequest call.
        callRequest(callBack){it.deleteWrongHomeWorkOne(assignId,oneId)}
    }

    /**
     *作业模块已掌握
     */
    fun removeHomeWorkKey(assignId: String,threeId:Long,callBack: MyCallBack<String>){
        // threeId is sent as text, so 42L becomes "42".
        callRequest(callBack){it.removeHomeWorkKey(assignId,threeId.toString())}
    }
}
