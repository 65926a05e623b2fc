package com.example.open_main.presenter

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.HttpHomeWorkBean
import com.example.open_main.model.CompletedHomeWorkModel
import com.example.open_main.view.CompletedHomeWorkView

class CompletedHomeWorkPresent : BaseMvpPresenter<CompletedHomeWorkView>() {
    private val completedHomeWorkModel = CompletedHomeWorkModel()

    /** state 2 lists the completed homework, 3 the expired. */
    fun findAllCompleteHomeWork(page: Int, state: Int) {
        completedHomeWorkModel.findAllHomeWork(state, page, object : MyCallBack<HttpHomeWorkBean>() {
            override fun success(data: HttpHomeWorkBean?) {
                mvpView?.showHomeWorkList(data?.data?.list ?: listOf())
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }

    fun deleteHomeWork(ids: String, state: Int) {
        completedHomeWorkModel.deleteHomeWork(ids, state, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                mvpView?.showMsg(data?.msg ?: "删除成功")
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
