/*
 * Flattens server exam-detail groups into typed rows for the adapter and places paid-retry orders.
 * For each group, type 1 or 3 and type 2 take parallel paths: rows greater than 1 yields a header
 * row plus one row per paper, otherwise only the first paper forms a single combined row. Groups
 * of other types, and groups with no papers, add nothing. submitOrder builds a one-item order and
 * calls openPayActivity only when the response code is 200.
 */
package com.example.open_main.modules.examdetail

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.ExamDetailInfo
import com.example.open_main.bean.ExamDetailItemWrapper
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.Paper
import com.example.open_main.bean.RequestVipBean
import com.example.open_main.model.ExamListModel
import com.example.open_main.model.ExamSignModel

class ExamDetailPresenter(): BaseMvpPresenter<IExamDetailView>(){
    private val examListModel = ExamListModel()
    private val  completeModel = ExamSignModel()
    fun loadPaperListInfo(examId: String, stageDetailId: String,isTeaExam :Boolean = false) {
        examListModel.getExamDetailListInfo(examId,stageDetailId,object : MyCallBack<List<ExamDetailInfo>>(){

            override fun success(data: List<ExamDetailInfo>?) {
                // A null response is treated as an empty list, which the view shows as the no-data
                // state.
                val infoS=data?: ArrayList<ExamDetailInfo>()

               val resultList =ArrayList<ExamDetailItemWrapper>()
                for (info in infoS){
                    var type=info.type
                    var row=info.rows
                    var paperList=info.paperList?: ArrayList<Paper>()
                    var isLast =false
                    // Row view types: group 1/3 gives header 5 or single 1, group 2 gives header 3
                    // or single 2; children are 6 when the paper's type is 1 or 3, else 4.
                    // Example: group type 2, rows 2, papers of types 1, 2, 3 give rows 3, 6, 4, 6.
                    when(type){
                        1,3 -> {

//                          title
                            // item
                            // item
                            // item
//                          title
                            // item
                            // item
                            // item
                           if (row>1){
                               // 换行 加title
                               if (paperList.isNotEmpty()){
                                   // The header row carries no paper, only the group fields and
                                   // remark.
                                   resultList.add(ExamDetailItemWrapper(info.id,info.groupName?:"",5,null,info.isLook,info.isLookText,info.examId,info.stageDetailId,info.remark,isShowCircle = info.isShowCircle))
                                   for (i in 0 until paperList.size){
                                       // Reset per paper so only the group's last child gets
                                       // childDividerVisible true.
                                       isLast=false
                                       if (i==(paperList.size-1)){
                                           isLast=true
                                       }
                                       val paper = paperList[i]
                                       val  itemType= if (paper?.type==1||paper.type==3){
                                            6
                                         }else{
                                             4
                                         }
                                       resultList.add(ExamDetailItemWrapper(info.id,info.groupName?:"",itemType,paper,info.isLook,info.isLookText,info.examId,info.stageDetailId,childDividerVisible = isLast))
                                   }
                               }
                           }else{
                               // 不换行 合在一行
                               if (paperList.isNotEmpty()){
                                   // With rows of 1 or less, papers after the first are not shown
                                   // at all.
                                   var paper = paperList[0]
                                   resultList.add(ExamDetailItemWrapper(info.id,info.groupName?:"",1,paper,info.isLook,info.isLookText,info.examId,info.stageDetailId,info.remark,lookEnabled =info.isLookEnabled(),isShowCircle = info.isShowCircle))
                               }
                           }
                        }
                        2 -> {
//                            title
//                            - item
//                            - item
//                            ..
                            if (row>1){
                                // 换行 加title
                                if (paperList.isNotEmpty()){
                                    resultList.add(ExamDetailItemWrapper(info.id,info.groupName?:"",3,null,info.isLook,info.isLookText,info.examId,info.stageDetailId,info.remark,isShowCircle = info.isShowCircle))
                                    for (i in 0 until paperList.size){
                                        val  itemType= if (paperList[i]?.type==1||paperList[i].type==3){
                                            6
                                        }else{
                                            4
                                        }
                                        isLast=false
                                        if (i==(paperList.size-1)){
                                            isLast=true
                                        }
                                        val paper = paperList[i]
                                        // Unlike type 1/3 children, these rows also carry capture
                                        // and sound-record flags, set when the paper's value
                                        // equals 1.
                                        resultList.add(ExamDetailItemWrapper(info.id,info.groupName?:"",itemType,paper,info.isLook,info.isLookText,info.examId,info.stageDetailId,childDividerVisible = isLast,isNeedCapture = paper?.isCapture == 1,isNeedRecord = paper?.isSoundRecord == 1))
                                    }
                                }
                            }else{
                                // 不换行 合在一行
                                if (paperList.isNotEmpty()){
                                    var paper = paperList[0]
                                    resultList.add(ExamDetailItemWrapper(info.id,info.groupName?:"",2,paper,info.isLook,info.isLookText,info.examId,info.stageDetailId,info.remark,lookEnabled =info.isLookEnabled(),isShowCircle = info.isShowCircle,isNeedCapture = paper?.isCapture == 1,isNeedRecord = paper?.isSoundRecord == 1))
                                }
                            }
                        }

                    }
                }
             // Skipped when mvpView is null.
             mvpView?.paperListLoadSuccess(resultList)

            }

            override fun fail(e: ApiException) {
                // Failure delivers an empty list instead of an error, so the screen falls back to
                // its no-data layout.
                mvpView?.paperListLoadSuccess(ArrayList<ExamDetailItemWrapper>())
            }

        },isTeaExam)

    }

    fun submitOrder(info: ExamDetailItemWrapper) {
        val paper =info.info
        // Joins group and paper names, e.g. group "Unit 1" and paper "Quiz A" give "Unit 1-Quiz
        // A"; a null paper name leaves "Unit 1-".
        val orderName="${info.groupName}-${paper?.testPaperName?:""}"
        val orderItems=ArrayList<RequestVipBean.OrderItemDTO>()
        // One order item: resultId as text or "", the paper name or a fixed fallback name, the
        // price as text or "0", and a final 1.
        orderItems.add(RequestVipBean.OrderItemDTO(paper?.resultId?.toString() ?: "",paper?.testPaperName?:"考试付款订单",paper?.timesOfPrice?.toString() ?:"0",1))
         val requestBean=RequestVipBean(orderItems,orderName,"2002","1001")

         completeModel.submitVipOrder(requestBean,object : MyCallBack<OrderBean>(){
            override fun fail(e: ApiException) {
            }

            // Only a non-null response with code 200 reaches the view; other codes and failures
            // end silently.
            override fun success(datas: OrderBean?) {
                if (datas!=null){
                    when(datas.code){
                        // The price shown on the pay sheet comes from the paper, not from the
                        // order response.
                        200-> mvpView?.openPayActivity(datas.data,paper?.timesOfPrice?.toString() ?:"0")
                        else -> {

                        }
                    }
                }
            }

        })

    }

}
