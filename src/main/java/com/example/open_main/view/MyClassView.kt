package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.MyClassInfoBean

interface MyClassView : BaseMvpView {
    fun showMyClassList(data: MyClassInfoBean?)

    fun showMsg(s: String)

    fun showMsgAndjumpMain(s: String)

    fun joinSuccess(msg: String) {}
}
