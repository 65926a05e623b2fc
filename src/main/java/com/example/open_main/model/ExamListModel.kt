/*
 * Wraps the exam-related requests of IMainRequest. Each method forwards its arguments and callback
 * to the inherited getDateByFunction or callRequest helper, with a block making one request.
 * Several methods take isTeaExam, which defaults to false, and choose between a normal request and
 * its ForTea counterpart with the same arguments. The class keeps no fields, and only getMatchList
 * reads outside state, the studentId of MyApplication.
 */
package com.example.open_main.model

import com.example.common.MyApplication
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.ExamDetailInfo
import com.example.open_main.bean.ExamMatchBean
import com.example.open_main.bean.ExamPagingInfo
import com.example.open_main.bean.ExamPassInfoBean
import com.example.open_main.bean.ExamPassListBean
import com.example.open_main.bean.ExamResultWrapper
import com.example.open_main.bean.ExamStageInfo

class ExamListModel: BaseMvpModel<IMainRequest>() {
    fun getMatchList(examinationId: Long,myCallBack: MyCallBack<ExamMatchBean>){
        // examinationId is sent as text, so 42 becomes "42", together with MyApplication.studentId
        // as read at call time.
        getDateByFunction(myCallBack) { getMatchList(examinationId.toString(), MyApplication.studentId) }
    }

    fun getExamStageListInfo(id: String,callBack:MyCallBack<ExamStageInfo>,isTeaExam:Boolean = false) {
        // With isTeaExam true, the ForTea request gets the same id; callers that omit the flag get
        // the normal request.
        callRequest(callBack) { if (isTeaExam) getExamStageListInfoForTea(id) else getExamStageListInfo(id) }
    }

    fun getExamPagingListInfo(
        examId: String,
        stageDetailId: String,
        callBack:MyCallBack<List<ExamPagingInfo>>
    ) {
        callRequest(callBack) { getExamPagingListInfo(examId,stageDetailId) }
    }

    fun getExamResultListInfo(
        examId: String,
        stageDetailId: String,
        id: String,
        callBack: MyCallBack<ExamResultWrapper>,
        isTeaExam: Boolean = false
    ) {
        // Both branches pass examId, stageDetailId and id in the same order, so a change to one
        // request's parameters must be mirrored in the other.
        callRequest(callBack) { if (isTeaExam) getExamResultListInfoForTea(examId,stageDetailId, id) else getExamResultListInfo(examId,stageDetailId, id)  }
    }

    fun getPassListInfo(stageDetailId: String, callBack: MyCallBack<List<ExamPassListBean.PassList>>) {
        callRequest(callBack) { getPassListInfo(stageDetailId) }
    }

    fun examPassList(stageDetailId: String, examStatus: String, callBack: MyCallBack<ExamPassListBean>) {
        // Only stageDetailId and examStatus come from the caller; the last two arguments are
        // always the literals "1" and "100".
        getDateByFunction(callBack) { examPassList(stageDetailId, examStatus, "1", "100") }
    }

    fun examSingleInfo(stageDetailId: String, callBack: MyCallBack<ExamPassInfoBean>) {
        getDateByFunction(callBack) { examSingleInfo(stageDetailId) }
    }

    fun getExamDetailListInfo(examId: String,
                              stageDetailId: String,
                              callBack: MyCallBack<List<ExamDetailInfo>>,
                              isTeaExam :Boolean = false){
        // The same isTeaExam switch as above, applied to the detail list with examId and
        // stageDetailId.
        callRequest(callBack){ if (isTeaExam) getExamDetailListInfoForTea(examId, stageDetailId) else getExamDetailListInfo(examId, stageDetailId) }
    }
}
