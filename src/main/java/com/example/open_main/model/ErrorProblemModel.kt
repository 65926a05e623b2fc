/*
 * Wraps the wrong-question requests of IMainRequest for presenters. Each public method takes its
 * arguments plus a callback, and passes a block holding one request call to an inherited helper,
 * getDateByFunction or callRequest, together with that callback. The class declares no fields of
 * its own, so the methods can be called in any order. Only the two delete-by-map methods build a
 * request body first, and getKeyWordBook turns its paging numbers into strings before sending
 * them.
 */
package com.example.open_main.model

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.DeleteWrongListBean
import com.example.open_main.bean.KeyWordBookBean
import com.example.open_main.bean.KeyWordTwoBean
import com.example.open_main.bean.WrongNumBean

class ErrorProblemModel : BaseMvpModel<IMainRequest>() {

    //获取错题数量
    fun getWrongNum(myCallBack: MyCallBack<WrongNumBean>) {
        // The block's call takes no arguments, so it cannot resolve back to this one-parameter
        // method. Every block here either calls a differently named request or passes fewer
        // arguments than its enclosing method, so none of them recurses.
        getDateByFunction(myCallBack) { getWrongNum() }
    }

    //获取关键词错题本分类
    fun getKeyWordBook(
        paperType: String,
        dateType: String,
        page: Int,
        pageSize: Int,
        myCallBack: MyCallBack<KeyWordBookBean>
    ) {
        // Paging values go out as strings; for example, page 2 and pageSize 20 become "2" and
        // "20".
        getDateByFunction(myCallBack) {
            getKeyWordBookList(paperType, dateType, page.toString(), pageSize.toString())
        }
    }

    fun getTestPaPerList(
        dateType: String,
        page: Int,
        pageSize: Int,
        myCallBack: MyCallBack<KeyWordBookBean>
    ) {
        // Unlike getKeyWordBook, page and pageSize are passed on as Int, unconverted.
        getDateByFunction(myCallBack) { getTestPaPerList(dateType, page, pageSize) }
    }

    //获取关键词错题list分类
    fun getKeyWordTwoList(classificationTwoId: Long, myCallBack: MyCallBack<KeyWordTwoBean>) {
        getDateByFunction(myCallBack) { getKeyWordTwoList(classificationTwoId) }
    }

    //获取试卷list
    fun getPaperTwoList(classificationFourId: Long, myCallBack: MyCallBack<KeyWordTwoBean>) {
        getDateByFunction(myCallBack) { getPaperTwoList(classificationFourId) }
    }

    //某个关键词错题分类删除
    fun deleteKeyWordTwoList(
        id: String,
        type: Int,
        tag: Int,
        myCallBack: MyCallBack<DeleteWrongListBean>
    ) {
        // The body keys are fixed names: id goes under testQuestionOneId, and tag, as text, goes
        // under mainId. For example, id "15" and tag 3 give {testQuestionOneId="15", mainId="3"}.
        val map = mutableMapOf<String, String>()
        map["testQuestionOneId"] = id
        map["mainId"] = tag.toString()
        getDateByFunction(myCallBack) { deleteKeyWrongBag(map) }
    }

    //某个一级试卷list删除
    fun deleteKeyWordOneList(
        id: String,
        type: Int,
        tag: Int,
        myCallBack: MyCallBack<DeleteWrongListBean>
    ) {
        // Same shape as deleteKeyWordTwoList, but id goes under paperId and the map is sent to
        // deleteKeyWrongBagOneList.
        val map = mutableMapOf<String, String>()
        map["paperId"] = id
        map["mainId"] = tag.toString()
        getDateByFunction(myCallBack) { deleteKeyWrongBagOneList(map) }
    }

    //听课记录
    fun getWrongQuestionsWithListenListInfo(
        timeType: Int?,
        classiOneId: Int,
        pageIndex: Int,
        callback: MyCallBack<ResponseList<WrongQuestionsItemInfo>>
    ) {
        // timeType may be null and is forwarded unchanged; the paged ResponseList result is
        // handled through callRequest rather than getDateByFunction.
        callRequest(callback) {
            getWrongQuestionsWithListenListInfo(
                timeType,
                classiOneId,
                pageIndex
            )
        }
    }

    //错题练习列表其余tab
    fun loadWrongQuestionExerciseOther(
        classiOneId: Int,
        timeType: Int?,
        pageIndex: Int,
        callback: MyCallBack<ResponseList<WrongQuestionsItemInfo>>
    ) {
        callRequest(callback) {
            // The argument order here is classiOneId, timeType, pageIndex, which swaps the first
            // two compared with getWrongQuestionsWithListenListInfo; keep each order matched to
            // its request when changing either signature.
            loadWrongQuestionExerciseOther(
                classiOneId,
                timeType, pageIndex
            )
        }
    }

    /**
     * Both ids are Int here, while the other delete methods take a String id, and the callback
     * expects a plain String result.
     */
    fun deleteWrongQuestions(
        testQuestionOneId: Int,
        testPaperId: Int,
        callback: MyCallBack<String>
    ) {
        callRequest(callback) {
            deleteKeyWrongQuestions(
                testQuestionOneId,
                testPaperId
            )
        }
    }

    fun getExerciseRecordTypeListInfo(callback: MyCallBack<List<WrongTabItemInfo>>) {
        // The tab list is fetched with no arguments; the homework variant below differs only in
        // the request it calls.
        callRequest(callback) { getExerciseRecordTypeListInfo() }
    }

    fun getHomeWorkRecordTypeListInfo(callback: MyCallBack<List<WrongTabItemInfo>>) {
        callRequest(callback) { getHomeWorkRecordTypeListInfo() }
    }

    fun loadWrongQuestionHomeWork(
        typeId: Int,
        timeType: Int?,
        pageIndex: Int,
        callback: MyCallBack<ResponseList<WrongHomeWorkItemInfo>>
    ) {
        // timeType may be null here, as in the other list loads, and is passed through as is.
        callRequest(callback) { loadWrongQuestionHomeWork(
            typeId,
            timeType,
            pageIndex
        ) }
    }
}
