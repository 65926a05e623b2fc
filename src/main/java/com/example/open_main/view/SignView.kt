package com.example.open_main.view

import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.core.BaseMvpView
import com.example.open_main.bean.ExamUserInfoBean
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.SchoolBean
import com.example.open_main.bean.SignUpBean

/** Callbacks of the contest registration form. */
interface SignView : BaseMvpView {
    fun showuserInfo(baseUserInfoBean: ExamUserInfoBean.Data?)

    fun showuserico(httpPicUrl: String)

    fun showcitylist(datums: List<AreaListBean.Data>)

    fun showSchool(datums: List<SchoolBean.Data>)

    fun showgrade(datums: List<GradeListBean.Data>)

    fun showclassList(data: List<ClassListBean.Data>)

    fun showmsg(s: String)

    fun jumptomain(data: ExamUserInfoBean.Data?)

    fun jumpToSuccess()

    fun showShareDia(payitem: OrderBean.Data, price: SignUpBean)

    fun openPayActivity(info: OrderBean.Data, price: String)

    fun showShareDialog(payitem: OrderBean.Data, price: String, title: String)
}
