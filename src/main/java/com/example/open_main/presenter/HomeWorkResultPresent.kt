/*
 * Asks a HomeWorkResultModel for a homework's result content and for an assignment's detail, and
 * hands each non-null reply to the attached HomeWorkResultView. Neither failure path reaches the
 * view: one only prints the exception and the other does nothing.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.AssignDetailInfo
import com.example.open_main.bean.WorkResultBean
import com.example.open_main.model.HomeWorkResultModel
import com.example.open_main.view.HomeWorkResultView

class HomeWorkResultPresent : BaseMvpPresenter<HomeWorkResultView>() {

    private var homeWorkResultModel = HomeWorkResultModel()

    fun getHomeWorkContent(assignClassesId : String) {

        homeWorkResultModel.taskHomeWorkContent(
            assignClassesId,
            object : MyCallBack<WorkResultBean>() {
                override fun success(data: WorkResultBean?) {
                    // A null reply is ignored, and only the inner data field reaches showInfo, not
                    // the whole bean.
                    data?.let {
                         mvpView?.showInfo(it.data)
                    }
                }

                override fun fail(e: ApiException) {
                    println(" error = $e")
                }
            })
    }

    fun getAssignDetail(assignId: String) {
        homeWorkResultModel.getAssignDetail(assignId, object : MyCallBack<AssignDetailInfo>() {
            override fun success(data: AssignDetailInfo?) {
                data?.let {
                    // Unlike getHomeWorkContent, the whole AssignDetailInfo is passed on, and no
                    // result code is checked.
                    mvpView?.assignDetailLoadSuccess(it)
                }
            }

            override fun fail(e: ApiException) {
            }

        })
    }
}
