/*
 * Fetches one page of resource items through ExerciseModel, turns each item into a
 * CompetListenInfo made from its id, name and learnNum, and hands the result to the attached view.
 */
package com.example.open_main.modules.paper_listen

import com.example.common.bean.ResponseList
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.CompetListenInfo
import com.example.open_main.bean.ResItemInfo
import com.example.open_main.model.ExerciseModel

class PaperListenPresenter: BaseMvpPresenter<IPaperListenView>() {
    private var exerciseModel = ExerciseModel()

    fun getPaperListList(id: Int, page: Int, resType: Int) {
        // The model takes resType before page, which is the reverse of this method's own parameter
        // order.
        exerciseModel.getPaperListenList(id,resType,page,object :
            MyCallBack<ResponseList<ResItemInfo>>() {
            override fun success(data: ResponseList<ResItemInfo>?) {
                // A null response or a null list becomes an empty list, so the view still gets a
                // callback.
                val info = data?.list ?: mutableListOf()
                val list = mutableListOf<CompetListenInfo>()
                info.forEach {
                    list.add(CompetListenInfo(it.id,it.name,it.learnNum))
                }
                mvpView?.dataLoadSuccess(list)
            }

            override fun fail(e: ApiException) {
                // A failure is reported as an empty success, and the activity uses that to roll
                // back its page counter after a load-more.
                mvpView?.dataLoadSuccess( mutableListOf())
            }
        })
    }
}
