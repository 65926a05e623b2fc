package com.example.open_main.modules.promote

import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.StudentShareBean
import com.example.open_main.model.HomePageModel

/** Loads what the student shares to invite friends (user/student/share). */
class PromotePresenter : BaseMvpPresenter<IPromoteView>() {
    private val model = HomePageModel()

    fun getStudentShare() {
        model.getStudentShare(object : MyCallBack<StudentShareBean>() {
            override fun success(data: StudentShareBean?) {
                data?.data?.let { mvpView?.showShare(it) }
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.displayMessage)
            }
        })
    }
}
