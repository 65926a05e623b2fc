/*
 * Builds the query parameters for rank lists and personal ranks, then hands each request to
 * getDateByFunction from BaseMvpModel. The lambda given to it calls the matching request method,
 * and the result goes to the supplied MyCallBack. For each query, the level overload and the
 * question overload share paperId and classificationFourId. They differ only by topicType or
 * testQuestionOneId. getRankListInfo skips the map and forwards its arguments directly.
 */
package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.RankListBean
import com.example.open_main.bean.RankResponse
import com.example.open_main.bean.SelfRankBean

/**
 *RankListModel 排行榜model类
 */
class RankListModel : BaseMvpModel<IMainRequest>() {
    /**
     * 获取排行榜--关卡
     *
     */
    fun getRankList(
        paperId: String,
        classificationFourId: String,
        page: Int,
        pageSize: Int,
        myCallBack: MyCallBack<RankListBean>,
        vararg type:Int
    ) {
        // LinkedHashMap keeps insertion order, so pageIndex and pageSize always come first,
        // followed by the optional keys in the order they are added.
        val params: MutableMap<String, String> = LinkedHashMap()
        params["pageIndex"] = page.toString()
        params["pageSize"] = pageSize.toString()

        // An empty string means no filter, and the key is left out rather than sent empty. For
        // example, paperId "" with classificationFourId "7" gives {pageIndex, pageSize,
        // classificationFourId}.
        if (paperId.isNotEmpty()){
            params["paperId"] = paperId
        }
        if (classificationFourId.isNotEmpty()){
            params["classificationFourId"] = classificationFourId
        }
        // Only the first vararg value is read. A call ending in (cb, 2, 5) sends topicType=2 and
        // ignores 5, and a call with no type sends no topicType.
        if (type.isNotEmpty()){
            params["topicType"] = type[0].toString()
        }

        // Like the question overload, this level overload calls getRankPageList on the request
        // interface, so the two differ only by topicType and testQuestionOneId.
        getDateByFunction(myCallBack) {
            this.getRankPageList(params)
        }
    }


    /**
     * 获取排行榜--题目
     */
    fun getRankList(
        paperId: String,
        classificationFourId: String,
        page: Int,
        pageSize: Int,
        testQuestionOneId: String,
        myCallBack: MyCallBack<RankListBean>
    ) {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["pageIndex"] = page.toString()
        params["pageSize"] = pageSize.toString()

        if (paperId.isNotEmpty()){
            params["paperId"] = paperId
        }
        if (classificationFourId.isNotEmpty()){
            params["classificationFourId"] = classificationFourId
        }
        // When testQuestionOneId is empty, the map matches the one the level overload builds
        // without a type.
        if (testQuestionOneId.isNotEmpty()){
            params["testQuestionOneId"] = testQuestionOneId
        }

        getDateByFunction(myCallBack) {
            this.getRankPageList(params)
        }
    }




    /**
     * 获取个人排名：按题目查询
     *
     */
    fun getSelfRank(
        paperId: String,
        classificationFourId: String,
        testQuestionOneId: String,
        myCallBack: MyCallBack<SelfRankBean>
    ) {
        // This map has no paging keys, so with all three ids empty the request carries no
        // parameters.
        val params: MutableMap<String, String> = LinkedHashMap()

        if (paperId.isNotEmpty()){
            params["paperId"] = paperId
        }
        if (classificationFourId.isNotEmpty()){
            params["classificationFourId"] = classificationFourId
        }
        if (testQuestionOneId.isNotEmpty()){
            params["testQuestionOneId"] = testQuestionOneId
        }
        getDateByFunction(myCallBack) {
            this.getSelfRank(params)
        }
    }

    /**
     * 获取个人排名：按关卡查询
     *
     */
    fun getSelfRank(
        paperId: String,
        classificationFourId: String,
        myCallBack: MyCallBack<SelfRankBean>,
        vararg type:Int
    ) {
        val params: MutableMap<String, String> = LinkedHashMap()

        if (paperId.isNotEmpty()){
            params["paperId"] = paperId
        }
        if (classificationFourId.isNotEmpty()){
            params["classificationFourId"] = classificationFourId
        }
        // As in getRankList, only type[0] becomes topicType; this overload calls getSelfRank as
        // the question one does.
        if (type.isNotEmpty()){
            params["topicType"] = type[0].toString()
        }
        getDateByFunction(myCallBack) {
            this.getSelfRank(params)
        }
    }

    /**
     * Unlike the other methods here, this one applies no emptiness check, so an empty paperId is
     * forwarded as is.
     */
    fun getRankListInfo(paperId:String,page :Int,callBack: MyCallBack<RankResponse>){
        getDateByFunction(
            callBack
        ) {
            this.getRankListInfo(paperId,page)
        }
    }

}
