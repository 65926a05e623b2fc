/*
 * Wraps the IMainRequest endpoints for areas, grades, textbooks, reading, listening material and
 * contest papers in callback-style methods. Each method builds a lambda that takes the
 * IMainRequest instance and calls one endpoint with the caller's arguments. It then passes that
 * lambda and the caller's MyCallBack to one of two BaseMvpModel helpers: getDateByFunction for
 * responses typed as whole beans, and callRequest for responses typed as lists, ResponseList or a
 * nested Data class. The class has no fields of its own, so no call depends on an earlier one.
 * Every method returns Unit, so results reach the caller only through the callback.
 */
package com.example.open_main.model

import com.example.common.bean.AreaListBean
import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.bean.BookListBean
import com.example.open_main.bean.CompleteTrainInfo
import com.example.open_main.bean.ContestPagerInfo
import com.example.open_main.bean.ExerciseTypeBean
import com.example.open_main.bean.GetReadBean
import com.example.open_main.bean.GradeBean
import com.example.open_main.bean.GradeItemInfo
import com.example.open_main.bean.ListenItemInfo
import com.example.open_main.bean.PaperListenerInfo
import com.example.open_main.bean.PaperTypeItemInfo
import com.example.open_main.bean.ResItemInfo
import com.example.open_main.bean.StateTypeInfo
import com.example.open_main.bean.TeachBean
import com.example.open_main.bean.UnitItemInfo

import retrofit2.http.Query

/**
 * The type argument makes every request lambda below receive an IMainRequest as it, so each lambda
 * only chooses the endpoint and its arguments.
 */
class ExerciseModel : BaseMvpModel<IMainRequest>() {
    fun getcitylist(myCallBack: MyCallBack<AreaListBean>) {
        getDateByFunction(myCallBack, { it.getarealist() })
    }

    fun getBigQuestion(
        testPaperId: String?,
        @Query("pageIndex") pageIndex: String,
        @Query("pageSize") pageSize: String,
        myCallBack: MyCallBack<BigQuestionBean>
    ) {
        // testPaperId may be null and is forwarded unchanged. The paging values stay strings, so
        // "1" and "20" are sent exactly as given.
        getDateByFunction(myCallBack, { it.getBigQuestion(testPaperId, pageIndex, pageSize) })
    }

    fun gettype(myCallBack: MyCallBack<ExerciseTypeBean>) {
        getDateByFunction(myCallBack, { it.getexerciseType() })
    }

    fun getRead(id: String, myCallBack: MyCallBack<GetReadBean>) {
        getDateByFunction(myCallBack, { it.getRead(id) })
    }

    fun getgradelist(myCallBack: MyCallBack<GradeBean>) {
        getDateByFunction(myCallBack, { it.getgradelist() })
    }

    fun getFiltrate(myCallBack: MyCallBack<TeachBean>) {
        // Both this method and getteachlist deliver a TeachBean, but they call different
        // endpoints, getFiltrate and getteachedit. Callers choose between them by the list they
        // need, not by the result type.
        getDateByFunction(myCallBack, { it.getFiltrate() })
    }

    fun getteachlist(myCallBack: MyCallBack<TeachBean>) {
        getDateByFunction(myCallBack, { it.getteachedit() })
    }

    /**
     * Paging and ids arrive as strings, already formatted by the caller. The argument order must
     * match IMainRequest.getbooklist because the values are passed by position.
     */
    fun getlistdata(
        teachingEditionId: String,
        gradeId: String,
        typeId: String,
        filtrateId: String,
        pageIndex: String,
        pageSize: String,
        cityId: String,
        showDate: String,
        myCallBack: MyCallBack<BookListBean>
    ) {
        getDateByFunction(
            myCallBack,
            {
                // The lambda captures the eight arguments when getlistdata is called, so any later
                // change to the caller's variables does not affect this request.
                it.getbooklist(
                    teachingEditionId,
                    gradeId,
                    typeId,
                    filtrateId,
                    pageIndex,
                    pageSize,
                    cityId,
                    showDate
                )
            }
        )
    }


    fun getUnitListInfo(myCallBack: MyCallBack<List<UnitItemInfo>>) {
        // Passing requestFunc by name here and by position in getContentType is the same call.
        // Both methods deliver List<UnitItemInfo>, but each reaches a different endpoint.
        callRequest(
            myCallBack,
            requestFunc = { it.getUnitListInfo() }
        )
    }

    fun getContentType(myCallBack: MyCallBack<List<UnitItemInfo>>) {
        callRequest(myCallBack, { it.getContentTypes() })
    }


    /**
     * Takes the same first eight arguments as getlistdata plus two nullable filters. contestType
     * and semesterId are forwarded as they are, null included.
     */
    fun getNewListData(
        teachingEditionId: String,
        gradeId: String,
        typeId: String,
        filtrateId: String,
        pageIndex: String,
        pageSize: String,
        cityId: String,
        showDate: String,
        contestType: String?,
        semesterId: String?,
        myCallBack: MyCallBack<BookListBean>
    ) {
        getDateByFunction(
            myCallBack,
            {
                // The arguments are positional, so their order must match getNewBookList's
                // parameter list. Swapping two String ids would still compile but would send wrong
                // values.
                it.getNewBookList(
                    teachingEditionId,
                    gradeId,
                    typeId,
                    filtrateId,
                    pageIndex,
                    pageSize,
                    cityId,
                    showDate,
                    contestType,
                    semesterId
                )
            }
        )
    }

    /** Books of a practice type whose name contains textbookName (first 50). */
    fun sertchbooklist(typeId: String, textbookName: String, myCallBack: MyCallBack<BookListBean>) {
        getDateByFunction(myCallBack, { it.sertchbooklist(typeId, textbookName, "1", "50") })
    }

    fun loadStageTypes(callBack: MyCallBack<List<StateTypeInfo>>) {
        callRequest(callBack, requestFunc = { it.getStateTypeListInfo() })
    }



    //加载课外阅读的分类列表 比赛
    fun loadKeWaiReadTypeListInfo(id: Int, callBack: MyCallBack<BookListBean.Data>) {
        // Unlike the String ids above, id is an Int, and the result is typed as BookListBean.Data
        // rather than the whole bean.
        callRequest(callBack, requestFunc = { it.loadKeWaiReadTypeListInfo(id) })
    }

    //加载英语听力的分类列表 比赛
    fun loadEnglishTypeListInfo(id: Int, callBack: MyCallBack<BookListBean.Data>) {
        callRequest(callBack, requestFunc = { it.loadEnglishTypeListInfo(id) })
    }

    //加载阅读的题目详情 比赛
    fun loadReadListInfo(id: Int, page: Int, callBack: MyCallBack<BigQuestionBean.Data>) {
        // page is an Int passed by position after id, unlike the String paging used by the
        // getDateByFunction methods.
        callRequest(callBack, requestFunc = {
            it.loadReadListInfo(
                id, page
            )
        })
    }

    //加载英语的题目详情 比赛
    fun loadEnglishListInfo(id: Int, page: Int, callBack: MyCallBack<BigQuestionBean.Data>) {
        callRequest(callBack, requestFunc = {
            it.loadEnglishListInfo(
                id, page
            )
        })
    }

    //加载英语听力材料
    fun loadListenerListInfo(
        pid: Int, page: Int, callBack: MyCallBack<ResponseList<ResItemInfo>>
    ) {
        // The first argument is fixed at 4 for every call, so callers choose only pid and page.
        callRequest(callBack, requestFunc = {
            it.loadListenerListInfo(4, pid, page)
        })
    }

    //加载试卷列表
    fun loadPaperListInfo(callBack: MyCallBack<List<PaperListenerInfo>>) {
        callRequest(callBack, requestFunc = {
            it.loadPaperListInfo()
        })
    }


    //加载添加到听力素材列表
    fun loadRaceListenerListInfo(
        id: Int, page: Int, callBack: MyCallBack<ResponseList<ListenItemInfo>>
    ) {
        // This method has the same signature and result type as loadPaperListenerListInfo but
        // calls a different endpoint, so the two are not interchangeable.
        callRequest(callBack, requestFunc = {
            it.loadRaceListenerListInfo(id, page)
        })
    }

    //加载添加到listener列表
    fun loadPaperListenerListInfo(
        id: Int, page: Int, callBack: MyCallBack<ResponseList<ListenItemInfo>>
    ) {
        callRequest(callBack, requestFunc = {
            it.loadPaperListenerListInfo(id, page)
        })
    }

    //加载比赛的试卷列表
    fun loadContestPagerListInfo(page: Int, callBack: MyCallBack<ResponseList<ContestPagerInfo>>) {
        // The named argument binds page to pageIndex whatever its position in the interface. Any
        // other parameters of loadContestPagerListInfo must have defaults, because none are
        // passed.
        callRequest(callBack, requestFunc = {
            it.loadContestPagerListInfo(pageIndex = page)
        })
    }

    //加载Content的Item列表
    fun loadContentDetailListInfo(
        id: String, callBack: MyCallBack<ResponseList<CompleteTrainInfo>>
    ) {
        // Calls loadContestListenerPagerListInfo with a String id; the other id-based methods use
        // an Int.
        callRequest(callBack, requestFunc = {
            it.loadContestListenerPagerListInfo(id)
        })
    }

    //加载答案answer列表
    fun loadPaperAnswerListInfo(
        groupId: Int,                                  // 组卷ID
        page: Int,
        callBack: MyCallBack<ResponseList<ListenItemInfo>>
    ) {
        // groupId and page are passed by position in that order, so swapping them would compile
        // with both being Int.
        callRequest(callBack, requestFunc = {
            it.loadPaperAnswerListInfo(
                groupId, page
            )
        })
    }

    //加载听力视频列表
    fun loadPaperListInfos(resType: Int, callback: MyCallBack<List<ResItemInfo>>) {
        // Filters only by resType and has no page argument, so the callback receives a plain List
        // rather than a ResponseList.
        callRequest(callback, requestFunc = {
            it.loadPaperListInfos(resType)
        })
    }

    //获取听力列表
    fun getPaperListenList(id: Int, resType: Int, page: Int, callBack: MyCallBack<ResponseList<ResItemInfo>>) {
        // The order id, resType, page must match getPaperListeneList, since all three are Int and
        // are passed by position.
        callRequest(callBack, requestFunc = {
            it.getPaperListeneList(id, resType, page)
        })
    }

    // 获取年级列表
    fun getGradeListInfo(callBack: MyCallBack<List<GradeItemInfo>>) {
        // Takes no filter, and the callback receives a List<GradeItemInfo>, unlike getgradelist,
        // which delivers a GradeBean through getDateByFunction.
        callRequest(callBack, requestFunc = {
            it.getGradeListInfo()
        })
    }

    //加载试卷类别列表

    fun getPaperCategoryListInfo(callBack: MyCallBack<List<PaperTypeItemInfo>>) {
        // Takes no arguments and forwards the category list to the callback as
        // List<PaperTypeItemInfo>.
        callRequest(callBack, requestFunc = {
            it.getPaperCategoryListInfo()
        })
    }


}
