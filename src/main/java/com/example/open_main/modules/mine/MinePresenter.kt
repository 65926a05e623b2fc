package com.example.open_main.modules.mine

import com.blankj.utilcode.util.SPUtils
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.BaseUserInfoBean
import com.example.open_main.bean.NotReadTagBean
import com.example.open_main.bean.TestVipBean
import com.example.open_main.bean.UserInfoBean
import com.example.open_main.model.MyModel

/**
 * The Mine tab: profile, unread dot, token refresh (which also gives the VIP state) and the trial VIP.
 */
class MinePresenter : BaseMvpPresenter<IMineView>() {
    private val myModel = MyModel()

    fun getUserInfo() {
        myModel.getuserinfo(object : MyCallBack<BaseUserInfoBean>() {
            override fun success(data: BaseUserInfoBean?) {
                if (data != null && data.code == 200) mvpView?.showUserInfo(data)
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.message)
            }
        })
    }

    fun getNotReadTag() {
        myModel.getNotReadCount(object : MyCallBack<NotReadTagBean>() {
            override fun success(data: NotReadTagBean?) {
                if (data != null && data.code == 200) mvpView?.showNotReadTag(data.data)
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun refreshToken() {
        myModel.refreshToken(object : MyCallBack<UserInfoBean>() {
            override fun success(data: UserInfoBean?) {
                if (data != null && data.code == 200) {
                    val student = data.data.studentDTO
                    SPUtils.getInstance().put("token", data.data.token)
                    SPUtils.getInstance().put("student_id", student.id)
                    SPUtils.getInstance().put("student_name", student.realname)
                    SPUtils.getInstance().put("IS_OVERDUE", student.isOverdue)
                    SPUtils.getInstance().put("STUDENT_ICO", student.avatar)
                    SPUtils.getInstance().put("SUITE_END_TIME", student.suiteEndTime)
                    mvpView?.showVipUi(data)
                }
            }

            override fun fail(e: ApiException) {
            }
        })
    }

    fun openTestVip() {
        myModel.openTestVip(object : MyCallBack<TestVipBean>() {
            override fun success(data: TestVipBean?) {
                if (data != null && data.code == "200") mvpView?.openTestvipSuccess(data.msg)
            }

            override fun fail(e: ApiException) {
                mvpView?.showerr(e.message)
            }
        })
    }
}
