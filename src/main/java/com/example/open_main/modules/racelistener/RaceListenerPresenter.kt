/*
 * Fetches one page of listening items and hands it to the attached view as unchecked wrappers. The
 * flag selects the request: 0 loads the race listener list, 1 the paper listener list, and any
 * other value sends nothing, so the view gets no answer. Both requests report through loadSuccess,
 * even on failure, which arrives as an empty list.
 */
package com.example.open_main.modules.racelistener

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.ListenItemInfo
import com.example.open_main.bean.ListenItemWrapper
import com.example.open_main.model.ExerciseModel

class RaceListenerPresenter: BaseMvpPresenter<IRaceListenerView>() {

    private var exerciseModel: ExerciseModel = ExerciseModel()

    /**
     * Takes the flag, then the id, then the page number the view keeps.
     */
    fun loadListDetailByFlag(flag:Int,id:Int,page:Int) {
        when(flag) {
            0-> {
                loadRaceListenerListInfo(id,page)
            }
            1-> {
                loadPaperListDetail(id, page)
            }
            else->{}
        }
    }

    private fun loadRaceListenerListInfo(id:Int,page:Int) {
        exerciseModel.loadRaceListenerListInfo(id, page, object : MyCallBack<ResponseList<ListenItemInfo>>() {
            override fun success(data: ResponseList<ListenItemInfo>?) {
                // A null response or a null list becomes an empty page, and each item is wrapped
                // with false, so nothing starts checked.
                val list = data?.list ?: arrayListOf()
                val result = arrayListOf<ListenItemWrapper>()
                list.forEach {
                    result.add(ListenItemWrapper(false,it))
                }
                // When no view is attached, the safe call drops the result.
                getMvpView()?.loadSuccess(result)
            }

            override fun fail(e: ApiException) {
                // A failure is reported as an empty list, so the view still closes its indicators
                // and rolls back its page count.
                getMvpView()?.loadSuccess(arrayListOf())
            }

        })
    }

    private fun loadPaperListDetail(id: Int, page: Int) {
        exerciseModel.loadPaperListenerListInfo(id,page,object :MyCallBack<ResponseList<ListenItemInfo>>() {
            override fun success(data: ResponseList<ListenItemInfo>?) {
                // Same conversion as the race list, applied to the paper list response.
                val list = data?.list ?: arrayListOf()
                val result = arrayListOf<ListenItemWrapper>()
                list.forEach {
                    result.add(ListenItemWrapper(false,it))
                }
                getMvpView()?.loadSuccess(result)
            }

            override fun fail(e: ApiException) {
                getMvpView()?.loadSuccess(arrayListOf())
            }

        })
    }


}
