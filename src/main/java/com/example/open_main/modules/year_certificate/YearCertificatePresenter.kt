/*
 * Fetches the year-certificate data from MyModel and pushes its list to the attached view.
 */
package com.example.open_main.modules.year_certificate

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.YearCertificateInfo
import com.example.open_main.model.MyModel

class YearCertificatePresenter : BaseMvpPresenter<IYearCertificateView>() {
    private var myModel: MyModel = MyModel()

    fun loadYearCertificateInfo() {
        myModel.getYearCertificateInfo(object : MyCallBack<YearCertificateInfo>(){
            override fun success(data: YearCertificateInfo?) {
                // A null response or a null list becomes an empty list.
                mvpView?.showContentUi(data?.list ?: mutableListOf())
            }

            override fun fail(e: ApiException) {
                // A failure also shows an empty list, and the error itself is not passed to the
                // view.
                mvpView?.showContentUi(mutableListOf())
            }
        })
    }
}
