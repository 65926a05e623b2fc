package com.example.open_main.modules.mine

import com.example.common.core.BaseMvpView
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.NotReadTagBean
import com.example.open_main.bean.UserInfoBean

interface IMineView : BaseMvpView {
    fun showUserInfo(baseUserInfoBean: BaseUserInfoBean)

    fun showVipUi(info: UserInfoBean)

    fun showNotReadTag(data: NotReadTagBean.Data)

    fun openTestvipSuccess(msg: String?)
}
