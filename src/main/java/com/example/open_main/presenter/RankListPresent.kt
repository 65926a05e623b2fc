/*
 * Loads one page of a paper's ranking through RankListModel and hands the rows and the paper name
 * to RankListView. Error codes and network failures both reach the view as an empty list, so every
 * response updates the view.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.RankItemInfo
import com.example.open_main.bean.RankResponse
import com.example.open_main.model.RankListModel
import com.example.open_main.view.RankListView

class RankListPresent : BaseMvpPresenter<RankListView>() {
    private val rankListModel = RankListModel()

    fun getTotalRankInfo(paperId: String, page: Int) {
        rankListModel.getRankListInfo(paperId, page, object :
            MyCallBack<RankResponse>() {
            override fun success(data: RankResponse?) {
                val code = data?.code
                // The name is read before the status check so the error branch can still show it.
                // A missing dataMap yields an empty string.
                val testPaperName = data?.dataMap?.testPaperName ?: ""
                if (code != null && code == 200) {
                    // A 200 response without a list becomes an empty ArrayList rather than null.
                    val list = data?.data?.list ?: ArrayList<RankItemInfo>()
                    mvpView?.showList(list, testPaperName)

                    // only the first page carries the student's own rank
                    if (page == 1) {
                        mvpView?.showSelf(data?.dataMap?.stuRank, testPaperName)
                    }

                } else {
                    mvpView?.showList(ArrayList(), testPaperName)
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showList(ArrayList(), "")
            }
        })
    }
}
