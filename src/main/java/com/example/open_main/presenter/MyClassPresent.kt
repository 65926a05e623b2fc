package com.example.open_main.presenter

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.MyClassInfoBean
import com.example.open_main.model.MyClassModel
import com.example.open_main.view.MyClassView

class MyClassPresent : BaseMvpPresenter<MyClassView>() {
    private val myClassModel = MyClassModel()

    fun getMyClassList() {
        myClassModel.getMyClass(object : MyCallBack<MyClassInfoBean>() {
            override fun success(data: MyClassInfoBean?) {
                mvpView?.showMyClassList(data)
            }

            override fun fail(e: ApiException) {
                mvpView?.showMsg(e.displayMessage)
            }
        })
    }

    fun exitClass() {
        myClassModel.exitClass(object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                mvpView?.showMsgAndjumpMain(data?.msg ?: "已退出班级")
            }

            override fun fail(e: ApiException) {
                mvpView?.showMsg(e.displayMessage)
            }
        })
    }

    fun modifyUserName(name: String) {
        myClassModel.changeName(name, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                mvpView?.showMsg(data?.msg ?: "修改成功")
                getMyClassList()
            }

            override fun fail(e: ApiException) {
                mvpView?.showMsg(e.displayMessage)
            }
        })
    }

    fun joinClass(classesNo: String, teacherMobile: String) {
        myClassModel.joinToClass(classesNo, teacherMobile, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                mvpView?.joinSuccess(data?.msg ?: "加入成功")
            }

            override fun fail(e: ApiException) {
                mvpView?.showMsg(e.displayMessage)
            }
        })
    }
}
