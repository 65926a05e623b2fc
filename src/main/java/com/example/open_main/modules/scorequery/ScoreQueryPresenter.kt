/*
 * Loads the exam filter list and a filter's score through MyModel and relays each result to the
 * attached view. An empty list or a failed call is reported as a null score, so the view shows its
 * fallback text. The view is reached through a nullable reference, so results arriving without a
 * view are dropped.
 */
package com.example.open_main.modules.scorequery

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.ScoreFilterInfo
import com.example.open_main.bean.ScoreInfo
import com.example.open_main.model.MyModel

class ScoreQueryPresenter : BaseMvpPresenter<IScoreQueryView>() {
    private val myModel = MyModel()

    /**
     * On success it caches the list in the view, then selects the filter whose id equals the given
     * id, or the first one. For example, id -1 with filters 5 and 7 selects 5.
     */
    fun queryFilterListInfo(id: Int) {
        myModel.queryFilterListInfo(object : MyCallBack<List<ScoreFilterInfo>>() {
            override fun success(data: List<ScoreFilterInfo>?) {
                if (data.isNullOrEmpty()) {
                    mvpView?.scoreInfoQuerySuccess(null)
                } else {
                    mvpView?.scoreFilterLoadSuccess(data)
                    mvpView?.startLoadQueryInfo(data.find { it.id == id } ?: data.first())
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.scoreInfoQuerySuccess(null)
            }
        })
    }

    fun queryScoreInfo(scoreFilterInfo: ScoreFilterInfo?) {
        // A null filter, or null ids, are sent as 0 for both the filter id and the exam id.
        myModel.queryScoreInfo(
            scoreFilterInfo?.id ?: 0, scoreFilterInfo?.examId ?: 0,
            object : MyCallBack<ScoreInfo>() {
                override fun success(data: ScoreInfo?) {
                    mvpView?.scoreInfoQuerySuccess(data)
                }

                override fun fail(e: ApiException) {
                    mvpView?.scoreInfoQuerySuccess(null)
                }
            })
    }

}
