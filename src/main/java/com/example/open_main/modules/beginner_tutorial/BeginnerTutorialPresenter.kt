/*
 * Requests the course list from NewbiesCourseModel and forwards it to the attached view. Errors
 * and a null response both become an empty list, so the view always receives a list. mvpView is
 * null-checked, so nothing is delivered if no view is attached.
 */
package com.example.open_main.modules.beginner_tutorial

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.NewUserBean
import com.example.open_main.model.NewbiesCourseModel

class BeginnerTutorialPresenter : BaseMvpPresenter<IBeginnerTutorialView>() {

    private val newbiesCourseModel: NewbiesCourseModel = NewbiesCourseModel()

    fun loadBeginnerTutorial(){
        newbiesCourseModel.getCourseList(object : MyCallBack<NewUserBean>(){
            override fun fail(e: ApiException) {
                mvpView?.dataLoadSuccess(mutableListOf())
            }

            override fun success(data: NewUserBean?) {
                mvpView?.dataLoadSuccess(data?.data ?: mutableListOf())
            }

        })
    }
}
