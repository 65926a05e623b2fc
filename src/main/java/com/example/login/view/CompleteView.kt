package com.example.login.view

import com.example.common.bean.AreaListBean
import com.example.common.bean.ClassListBean
import com.example.common.core.BaseMvpView
import com.example.login.bean.BaseUserInfoBean
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.SchoolBean

/**
 * The student-profile screens: completing it after the first login (CompleteActivity) and viewing
 * or editing it later (UserInfoActivity).
 */
interface CompleteView : BaseMvpView {
    /** The saved profile, to fill the form with. */
    fun showuserInfo(baseUserInfoBean: BaseUserInfoBean)

    /** The address of an uploaded avatar. */
    fun showuserico(httpPicUrl: String)

    /** Provinces with their cities and districts, for the area picker. */
    fun showcitylist(datums: List<AreaListBean.Data>)

    /** The schools of the chosen district: open the school picker. */
    fun showSchool(datums: List<SchoolBean.Data>)

    /** The grades: open the grade picker. */
    fun showgrade(datums: List<GradeListBean.Data>)

    fun showmsg(s: String)

    /** The classes: open the class picker. */
    fun showclassList(data: List<ClassListBean.Data>)

    /** The profile is complete and saved: go on to the main screen. */
    fun jumptomain()

    /** An edit was saved: back to view mode. */
    fun setStateToDefault()

    /** A submit got its reply: close the wait dialog (only screens that show one need this). */
    fun hideDialog() {}
}
