/*
 * Supplies the exam home screen with a banner list and a list of exam items from ExamModel,
 * forwarding each result to ExamView through mvpView?.
 */
package com.example.open_main.presenter

import android.util.Log
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.BannerBean
import com.example.open_main.bean.ExamItemInfo
import com.example.open_main.model.ExamModel
import com.example.open_main.view.ExamView

class ExamPresent : BaseMvpPresenter<ExamView>() {
    private var settingModel = ExamModel()

    fun getbannerlist() {
        // The banner request always uses the fixed code "6"; a null body is dropped and failures
        // are only logged.
        settingModel.getbannerlist("6", object : MyCallBack<BannerBean>() {
            override fun success(data: BannerBean?) {
                data?.let { mvpView?.showbannerlist(it) }
            }

            override fun fail(e: ApiException) {
                Log.d("sss", e.toString())
            }

        })
    }

    //历史试卷
    fun getExamNewListInfo(isTeaExam: Boolean = false) {
        settingModel.getExamNewListInfo(object : MyCallBack<List<ExamItemInfo>>() {
            override fun success(data: List<ExamItemInfo>?) {
                // A null body and a failure both become an empty list, so examListLoadSuccess is
                // never given null.
                mvpView?.examListLoadSuccess(data ?: ArrayList())
            }

            override fun fail(e: ApiException) {
                mvpView?.examListLoadSuccess(ArrayList())
            }
        }, isTeaExam = isTeaExam)
    }


}
