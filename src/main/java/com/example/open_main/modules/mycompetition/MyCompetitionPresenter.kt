/*
 * Decides whether to show the year-certificate section. It asks MyModel for YearCertificateInfo
 * and shows the section only when the returned count is positive; otherwise, or when the request
 * fails, it hides it.
 */
package com.example.open_main.modules.mycompetition

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.YearCertificateInfo
import com.example.open_main.model.MyModel

class MyCompetitionPresenter : BaseMvpPresenter<IMyCompetitionView>() {
    private var myModel: MyModel = MyModel()

    fun loadYearCertificateInfo() {
        myModel.getYearCertificateInfo(object : MyCallBack<YearCertificateInfo>() {
            override fun success(data: YearCertificateInfo?) {
                // Elvis binds tighter than >, so this reads (count or 0) > 0, and a null result or
                // null count hides the view.
                if (data?.count ?: 0 > 0) {
                    mvpView?.showYearCertificateView()
                } else {
                    mvpView?.hideYearCertificateView()
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.hideYearCertificateView()
            }
        })
    }
}
