// Presenter of NewBiesCourseActivity: loads the beginner tutorial list.
package com.example.open_main.presenter

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.NewUserBean
import com.example.open_main.model.NewbiesCourseModel
import com.example.open_main.view.NewbiesCourseView

class NewbiesCoursePresent : BaseMvpPresenter<NewbiesCourseView>() {
    private val model = NewbiesCourseModel()

    fun getCourseList() {
        model.getCourseList(object : MyCallBack<NewUserBean>() {
            override fun success(data: NewUserBean?) {
                mvpView?.showNewbiesCourse(data)
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
