/*
 * Requests one page of the total ranking from TotalRankModel and shows it on the TotalRankView. A
 * list is shown on every outcome, empty on a non-200 code or a failure, so the view always gets a
 * list. The user's own rank is shown only for page 1.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.RankResponse
import com.example.open_main.model.TotalRankModel
import com.example.open_main.view.TotalRankView

class TotalRankPresent : BaseMvpPresenter<TotalRankView>() {
    private val totalRankModel = TotalRankModel()
    fun getTotalRankInfo(page: Int){
        totalRankModel.getTotalRankInfo(page,object : MyCallBack<RankResponse>(){
            override fun success(data: RankResponse?) {
                if(data?.code == 200){
                    val list = data?.data?.list ?: mutableListOf()
                    mvpView?.showRankList(list)
                    // The own rank comes from dataMap rather than from the list; for page 2 and
                    // later, showSelfRank is not called.
                    if(page == 1){
                        mvpView?.showSelfRank(data?.dataMap?.stuRank)
                    }
                }else{
                    mvpView?.showRankList(mutableListOf())
                }
            }
            override fun fail(e: ApiException) {
                mvpView?.showRankList(mutableListOf())
            }
        })
    }
}
