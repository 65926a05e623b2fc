/*
 * Fetches one page of contest-paper entries through ExerciseModel and passes the result to the
 * attached IContestPagerView. Both outcomes end in listLoadSuccess: a null body or list becomes an
 * empty list, and a failure also becomes an empty list.
 */
package com.example.open_main.modules.listener

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.ContestPagerInfo
import com.example.open_main.model.ExerciseModel

class ContestPagerPresenter : BaseMvpPresenter<IContestPagerView>() {
    private var exerciseModel = ExerciseModel()
    fun loadContestPagerListInfo(page: Int) {
        exerciseModel.loadContestPagerListInfo(page,
            object : MyCallBack<ResponseList<ContestPagerInfo>>() {
                override fun success(data: ResponseList<ContestPagerInfo>?) {
                    // mvpView is read with ?., so nothing is called when no view is attached.
                    mvpView?.listLoadSuccess(data?.list ?: ArrayList())
                }

                override fun fail(e: ApiException) {
                    mvpView?.listLoadSuccess(ArrayList())
                }

            })

    }
}
