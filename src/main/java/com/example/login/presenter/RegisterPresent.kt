/*
 * Handles registration and password reset through RegisterModel. getcode and getForgetPhone
 * request verification codes, registaccount creates an account and resetpwd changes a password.
 * After registaccount succeeds, savedata stores only the token, student_id and grade values before
 * the view is sent to jumptocomplateinfo. resetpwd calls the same view method with an empty array
 * and an empty token, and stores nothing.
 */
package com.example.login.presenter

import com.blankj.utilcode.util.SPUtils
import com.example.common.bean.ResultBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.common.helper.SharePreferencesHelper
import com.example.login.bean.PhoneCodeBean
import com.example.login.bean.RegistBean
import com.example.login.model.RegisterModel
import com.example.login.view.RegisterView

class RegisterPresent : BaseMvpPresenter<RegisterView>() {
    private val registerModel = RegisterModel()

    fun getcode(toString: String) {
        registerModel.getcode(toString, object : MyCallBack<PhoneCodeBean>() {
            override fun success(data: PhoneCodeBean?) {
                mvpView?.run {
                    // A success starts the countdown without showing a message, whatever code the
                    // body carries.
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

    fun getForgetPhone(toString: String) {
        // Here the countdown starts before the request is sent, not from its callback as in
        // getcode.
        mvpView?.run {
            startcount()
        }
        registerModel.getForgetPhone(toString, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                mvpView?.run {
                    // A null body or a code other than 200 shows no message.
                    if (data != null && data.code == 200)
                        showmsg("获取验证码成功")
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

    fun registaccount(phone: String, code: String, pwd: String) {
        registerModel.registaccount(phone, code, pwd, object : MyCallBack<RegistBean>() {
            override fun success(data: RegistBean?) {
                data?.run {
                    savedata(this)
                    mvpView?.jumptocomplateinfo(intArrayOf(this.data.studentDTO.isImprove), this.data.token)
                }
            }

            override fun fail(e: ApiException) {
                mvpView?.showmsg("${e.displayMessage}")
            }
        })
    }

    fun resetpwd(phone: String, code: String, pwd: String) {
        registerModel.resetpwd(phone, code, pwd, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                data?.run {
                    if (this.code == 200) {
                        mvpView?.showmsg("重置成功")
                        // Passes an empty IntArray and an empty token where the register path
                        // passes isImprove and the new token.
                        mvpView?.jumptocomplateinfo(intArrayOf(),"")
                    }
                }
            }

            override fun fail(e: ApiException) {
                // A failed reset shows the error message.
                mvpView?.showmsg("${e.displayMessage}")

            }
        })
    }

    /**
     * Uses safe calls on data and studentDTO for the grade values, with an empty-string fallback,
     * while token and student_id above read the same fields directly.
     */
    private fun savedata(registBean: RegistBean) {
        SPUtils.getInstance().put("token", registBean.data.token)
        SPUtils.getInstance().put("student_id", registBean.data.studentDTO.id)
        //更新年级ID、Name
        SharePreferencesHelper.saveGradeId(registBean.data?.studentDTO?.gradeId ?: "")
        SharePreferencesHelper.saveGradeName(registBean.data?.studentDTO?.gradeName ?: "")
    }
}
