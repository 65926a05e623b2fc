package com.example.open_main.view

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.HttpHomeWorkBean

interface CompletedHomeWorkView : BaseMvpView {
    fun showHomeWorkList(data: List<HttpHomeWorkBean.HomeWork>)

    fun showMsg(msg: String)
}
