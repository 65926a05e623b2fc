// Loads one page of a reading book's articles: flag 0 extracurricular reading, 1 daily English.
package com.example.open_main.modules.kewairead

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.BigQuestionBean
import com.example.open_main.model.ExerciseModel

class KeiWaiReadTabItemPresenter : BaseMvpPresenter<IKeiWaiReadTabItemView>() {
    private val exerciseModel = ExerciseModel()

    fun loadPagerInfo(flag: Int, paperId: Int, page: Int) {
        val callBack = object : MyCallBack<BigQuestionBean.Data>() {
            override fun success(data: BigQuestionBean.Data?) {
                mvpView?.listLoadSuccess(data?.list ?: mutableListOf())
            }

            override fun fail(e: ApiException) {
                mvpView?.listLoadSuccess(mutableListOf())
            }
        }
        if (flag == 1) {
            exerciseModel.loadEnglishListInfo(paperId, page, callBack)
        } else {
            exerciseModel.loadReadListInfo(paperId, page, callBack)
        }
    }
}
