// Loads the reading books of a school stage: flag 0 extracurricular reading, 1 daily English.
package com.example.open_main.modules.kewairead

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.BookListBean
import com.example.open_main.model.ExerciseModel

class KeiWaiReadTabPresenter : BaseMvpPresenter<IKeiWaiReadTabView>() {
    private val exerciseModel = ExerciseModel()

    fun loadListTypeInfo(flag: Int, stageType: Int) {
        val callBack = object : MyCallBack<BookListBean.Data>() {
            override fun success(data: BookListBean.Data?) {
                val list = data?.list ?: listOf()
                if (list.isEmpty()) {
                    mvpView?.showEmptyView()
                } else {
                    mvpView?.typeListLoadSuccess(list.toMutableList())
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showEmptyView()
            }
        }
        if (flag == 1) {
            exerciseModel.loadEnglishTypeListInfo(stageType, callBack)
        } else {
            exerciseModel.loadKeWaiReadTypeListInfo(stageType, callBack)
        }
    }
}
