package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.TuiGuangBean
import com.example.open_main.model.MyModel
import com.example.open_main.view.SpreadView

/** Loads the promotion card (user/student/generalize). */
class SpreadPresent : BaseMvpPresenter<SpreadView>() {
    private val model = MyModel()

    fun getTuiGuang() {
        model.getTuiGuang(object : MyCallBack<TuiGuangBean>() {
            override fun success(data: TuiGuangBean?) {
                data?.data?.let { mvpView?.showData(it) }
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
