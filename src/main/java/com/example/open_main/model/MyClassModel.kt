package com.example.open_main.model

import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.presenter.BaseMvpModel
import com.example.open_main.api.IMainRequest
import com.example.open_main.bean.MyClassInfoBean

class MyClassModel : BaseMvpModel<IMainRequest>() {

    fun getMyClass(myCallBack: MyCallBack<MyClassInfoBean>) {
        getDateByFunction(myCallBack) { getMyClass() }
    }

    fun exitClass(myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) { exitClass() }
    }

    fun changeName(name: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) { changeName(name) }
    }

    fun joinToClass(classesNo: String, teacherMobile: String, myCallBack: MyCallBack<ResultBean>) {
        getDateByFunction(myCallBack) { joinToClass(classesNo, teacherMobile) }
    }
}
