/*
 * Fetches the admission screen's document through ExamModel and hands the result to the view. The
 * dialog is shown before each request and hidden in every callback. After that, a null stream and
 * a failure both lead to the empty view, and a stream goes to showContentView. All view calls use
 * a safe call, so callbacks that arrive with no view attached do nothing.
 */
package com.example.open_main.modules.admission

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.model.ExamModel
import java.io.InputStream

class AdmissionPresenter : BaseMvpPresenter<IAdmissionView>() {

    private val examModel = ExamModel()

    //0准考证 1获奖证书
    fun loadData(flag: Int, id: Int) {
        mvpView?.showDialog()
        // Only the certificate request uses id; the admission info request takes no arguments.
        if (flag == 1) {
            loadAwardCertificate(id)
        } else {
            loadAdmissionInfo()
        }
    }

    /**
     * 准考证
     */
    private fun loadAdmissionInfo() {
        examModel.loadAdmissionInfo(object : MyCallBack<InputStream>() {
            override fun success(data: InputStream?) {
                mvpView?.hideDialog()
                if (data == null) {
                    mvpView?.showEmptyView()
                } else {
                    mvpView?.showContentView(data)
                }
            }

            // A failure is handled like empty data, and the exception itself is not passed on.
            override fun fail(e: ApiException) {
                mvpView?.hideDialog()
                mvpView?.showEmptyView()
            }
        })
    }

    /**
     * 获奖证书
     */
    private fun loadAwardCertificate(id: Int) {
        examModel.loadAwardCertificate(id, object : MyCallBack<InputStream>() {
            override fun success(data: InputStream?) {
                mvpView?.hideDialog()
                if (data == null) {
                    mvpView?.showEmptyView()
                } else {
                    mvpView?.showContentView(data)
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.hideDialog()
                mvpView?.showEmptyView()
            }
        })
    }
}
