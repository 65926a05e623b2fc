/*
 * Callbacks a test-taking screen gives its presenter for loading questions, upload tokens,
 * submission, audio download and exit. Most have empty defaults; only showpage, jumptoSuccessPage,
 * jumpToHomeWorkSuccess, showMsg and exit must be implemented.
 */
package com.example.open_main.view

import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseMvpView
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.bean.SubmitExamBean

interface TestMainView : BaseMvpView {
    fun showpage(mutableList: MutableList<QuestionListBean>)

    /**
     * Both the question and the token may be null.
     */
    fun tokenLoadSuccess(info: TestQuestionThreeVO?, token: String?)=Unit

    fun showUploadTokenErrMsg(errorMsg: String)=Unit

    fun submitSuccess()=Unit
    /** 删除指定题目id */
    fun deleteSeletitem(testQuestionOneId:String)=Unit
    /** 提交试卷失败 */
    fun submitFailure(msg:String)=Unit

    fun jumptoSuccessPage(data: SaveTestPaperBean)
    fun jumpToHomeWorkSuccess()
    fun showMsg(msg: String)
    fun hideLoadingDialog()=Unit
    fun showTitle(title: String) =Unit

    fun finishPage()=Unit

    /** 退出页面 */
    fun exit()

    /** 已完成次数加载成功 */
    fun numberLoadSuccess(num:Int)=Unit

    fun examSubmitSuccess()=Unit

    fun startDownLoadAudio(list: MutableList<QuestionListBean>) =Unit

    fun startWriteExamRecordToFile(info:SubmitExamBean) =Unit

    /**
     * Reports a failed load together with the paper id and the error message.
     */
    fun dataLoadFailure(pagerId:String,errorMsg:String)=Unit
}
