/*
 * Loads ranking data: the user's own rank and points, the top-five board, and a paged total
 * ranking. Each call goes through getDateByFunction with the caller's callback. The first two use
 * file-level builders that return IMainRequest extension lambdas, and the paged call uses an
 * inline lambda.
 */
package com.example.open_main.model

import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.RankResponse
import com.example.open_main.bean.SelfBean
import com.example.open_main.bean.TopNumBean
import io.reactivex.Observable

class TotalRankModel : BaseMvpModel<IMainRequest>(){
    /**
     * 查询个人名次及积分
     */
    fun getSelfTopNum(myCallBack: MyCallBack<SelfBean>) {
        getDateByFunction(myCallBack, getSelfTopNumRequest())
    }

    /**
     * 查询总榜top5信息
     */
    fun getAllTopNum(myCallBack: MyCallBack<TopNumBean>) {
        // The builder fixes the page index at "1" and the page size at "5" as strings, so this
        // always fetches only the first five entries.
        getDateByFunction(myCallBack, getAllTopNumRequest())
    }

    /**
     * 总排行榜
     */
    fun getTotalRankInfo(page: Int, callBack: MyCallBack<RankResponse>) {
        getDateByFunction(callBack){
            // page is passed through as given, and the model adds no bounds check.
            it.getTotalRankInfo(page)
        }
    }
}

/** 个人名次及积分: GET exercise/testRecord/getAllTopNum */
internal fun getSelfTopNumRequest(): IMainRequest.(IMainRequest) -> Observable<SelfBean> =
    { getSelfTopNum() }

/** 总榜top5: GET exercise/testRecord/getAllTop?pageIndex=1&pageSize=5 */
internal fun getAllTopNumRequest(): IMainRequest.(IMainRequest) -> Observable<TopNumBean> =
    { getAllTopNum("1", "5") }
