/*
 * Bridges BanWorkView and BanWorkModel for a paged homework list and a per-item access check. Each
 * method hands the model an inline MyCallBack whose success branch reaches the view only through
 * mvpView?, so a detached view is skipped.
 */
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.HttpHomeWorkBean
import com.example.open_main.model.BanWorkModel
import com.example.open_main.model.HomeWorkVipInfo
import com.example.open_main.view.BanWorkView

class BanWorkPresent : BaseMvpPresenter<BanWorkView>() {
    private var bookUnitModel = BanWorkModel()
    //查询作业

    fun getAllHomeWork(pageIndex: Int) {
        bookUnitModel.findAllHomeWork(pageIndex, object : MyCallBack<HttpHomeWorkBean>() {
            override fun success(data: HttpHomeWorkBean?) {
                // The list is shown only when the response code is 200; any other code or a null
                // body is dropped, and the check lets data be used without a further null guard.
                if (data?.code == 200)
                    mvpView?.showHomeWorkList(data.data.list)
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun checkCanWork(info: HttpHomeWorkBean.HomeWork) {
        bookUnitModel.checkCanWork(info, object : MyCallBack<HomeWorkVipInfo>() {
            override fun success(data: HomeWorkVipInfo?) {
                // A null result is treated the same as isCanView being false, so the VIP dialog
                // opens instead of the detail screen.
                if (data != null && data.isCanView)
                    mvpView?.toDetailActivity(info)
                else
                    mvpView?.showVipDialog(info)
            }

            override fun fail(e: ApiException) {

            }
        })
    }
}
