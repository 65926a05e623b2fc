// Request helpers of TestMainModel: each gives the IMainRequest call for one paper's content or
// submission, in the form getDateByFunction / callRequest take. Submissions go as JSON bodies.
package com.example.open_main.model

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.HttpTestPageBean
import com.example.common.bean.Response
import com.example.common.bean.ResultBean
import com.example.common.bean.WrongHttpTestPageBean
import com.example.common.core.http.NetworkManager
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.CommitTestPaperBean
import com.example.open_main.bean.SaveHomeWorkBean
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.bean.SubmitExamBean
import com.example.open_main.bean.SubmitPaperBean
import io.reactivex.Observable

/** 机考练习提交: POST exercise/testRecord/batchInsert */
internal fun saveTestPaperRequest(bean: CommitTestPaperBean): IMainRequest.(IMainRequest) -> Observable<SaveTestPaperBean> =
    { saveTestPaper(NetworkManager.instance().getRequestBody(bean)) }

/** 作业提交: POST task/assignRecord/batchInsert */
internal fun saveTestPaperHomeWorkRequest(bean: SaveHomeWorkBean): IMainRequest.(IMainRequest) -> Observable<ResultBean> =
    { saveHomeWorkTestPaper(NetworkManager.instance().getRequestBody(bean)) }

/** 考试提交: POST exam/eval */
internal fun saveExamPaperRequest(bean: SubmitExamBean): IMainRequest.(IMainRequest) -> Observable<SubmitPaperBean> =
    { saveExamPaper(NetworkManager.instance().getRequestBody(bean)) }

/** 机考练习内容: GET exercise/testQuestionOne/paper/content?id */
internal fun papercontentRequest(id: Long): IMainRequest.(IMainRequest) -> Observable<HttpExciseTestPageBean> =
    { PaperContentFunction(id.toString()).invoke(this) }

/** 作业机考内容: GET task/assignSubject/queryTestQuest?id */
internal fun homeWorkTestPaperContentRequest(id: String): IMainRequest.(IMainRequest) -> Observable<HttpTestPageBean> =
    { homeWorkTestPaperContent(id) }

/** 人机对话练习内容: GET exercise/v2/paper/one?testPaperId */
internal fun manMachinecontentRequest(id: Long): IMainRequest.(IMainRequest) -> Observable<HttpTestPageBean> =
    { manMachinePaperContent(id.toString()) }

/** 作业人机对话内容: GET task/assignSubject/queryDialogQuest?id */
internal fun homeWorkManMachinePaperContentRequest(id: Long): IMainRequest.(IMainRequest) -> Observable<HttpTestPageBean> =
    { homeWorkManMachinePaperContent(id.toString()) }

/** 考试内容: GET exam/testQuestionThree/findByPaperId?id */
internal fun examPaperContentRequest(id: Long): IMainRequest.(IMainRequest) -> Observable<HttpTestPageBean> =
    { examPaperContent(id.toString()) }

/** 错题重做内容: GET exercise/testRecord/queryBag?testQuestionOneId */
internal fun wrongTestPaperContentRequest(id: Long): IMainRequest.(IMainRequest) -> Observable<WrongHttpTestPageBean> =
    { wrongTestPaperContent(id.toString()) }

/** 上传凭证: GET common/file/getUpToken */
internal fun getUploadTokenRequest(): IMainRequest.(IMainRequest) -> Observable<Response<String>> =
    { getUploadToken() }
