/*
 * Runs the login screen: getcode requests a verification code from LoginModel, and fastlogin and
 * pwdlogin log in by code or by password. Both login paths follow the same route. On a non-null
 * response, savedata writes the token, the student fields, the feature flags and the grade values
 * to SPUtils and SharePreferencesHelper. Only then is the view sent to jumptocomplateinfo with
 * isImprove and the token.
 */
package com.example.login.presenter

import com.blankj.utilcode.util.SPUtils
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.common.helper.SharePreferencesHelper
import com.example.login.bean.PhoneCodeBean
import com.example.login.bean.UserInfoBean
import com.example.login.model.LoginModel
import com.example.login.view.LoginView

class LoginPresent : BaseMvpPresenter<LoginView>() {
    private val loginModel = LoginModel()

    fun getcode(toString: String) {
        loginModel.getcode(toString, object : MyCallBack<PhoneCodeBean>() {
            override fun success(data: PhoneCodeBean?) {
                mvpView?.run {
                    // Without braces, only the toast depends on code 200, so startcount runs on
                    // every success and on failure too, and the countdown starts whatever the
                    // outcome.
                    if (data != null && data.code == 200)
                        showmsg("获取验证码成功")
                    startcount()
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.run {
                    showmsg("${e.displayMessage}")
                    startcount()
                }
            }
        })
    }

    /**
     * Writes more keys than the registration savedata: besides token and student_id it stores the
     * name, avatar, expiry fields, the phone number (an empty string when it is null) and three
     * flags.
     */
    private fun savedata(registBean: UserInfoBean) {
        val studentDTO = registBean.data.studentDTO
        SPUtils.getInstance().put("token", registBean.data.token)
        SPUtils.getInstance().put("student_id", studentDTO.id)
        //保存个人信息数据
        SPUtils.getInstance().put("student_name", studentDTO.realname)
        SPUtils.getInstance().put("IS_OVERDUE", studentDTO.isOverdue)
        SPUtils.getInstance().put("STUDENT_ICO", studentDTO.avatar)
        SPUtils.getInstance().put("SUITE_END_TIME", studentDTO.suiteEndTime)
        SPUtils.getInstance().put("USER_PHONE_NUMBER", studentDTO.telephone ?: "")
        //是否展示摸底考试入口
        SPUtils.getInstance().put("showTeaExam", studentDTO.showTeaExam)
        //是否当前用户刷新每日推荐视频
        SPUtils.getInstance().put("refreshPerVideo", studentDTO.refreshVideo)
        //是否当前用户有账户，false没有账户，true有账户
        SPUtils.getInstance().put("innerAccount", studentDTO.innerAccount)

        //更新年级ID、Name
        SharePreferencesHelper.saveGradeId((studentDTO.gradeId ?: ""))
        SharePreferencesHelper.saveGradeName(studentDTO.gradeName ?: "")
    }

    fun fastlogin(phonenum: String, code: String) {
        loginModel.loginbycode(phonenum, code, object : MyCallBack<UserInfoBean>() {
            override fun success(data: UserInfoBean?) {
                data?.run {
                    savedata(data)

                    // isImprove is wrapped in a one-element IntArray, so an isImprove of 1 becomes
                    // intArrayOf(1); the token passed is the same one just saved.
                    mvpView?.jumptocomplateinfo(intArrayOf(data.data.studentDTO.isImprove), data.data.token)
                }
            }

            // A failed login shows the error message and leaves earlier saved values untouched.
            override fun fail(e: ApiException) {
                mvpView?.showmsg("${e.displayMessage}")
            }
        })
    }

    fun pwdlogin(phonenum: String, pwd: String) {
        loginModel.loginbypwd(phonenum, pwd, object : MyCallBack<UserInfoBean>() {
            override fun success(data: UserInfoBean?) {
                data?.run {
                    savedata(data)
                    // Follows the same save-then-jump order as fastlogin.
                    mvpView?.jumptocomplateinfo(intArrayOf(data.data.studentDTO.isImprove), data.data.token)
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showmsg("${e.displayMessage}")
            }
        })
    }
}
