package com.example.login.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.common.bean.ResultBean
import com.example.common.core.BaseActivity
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.util.DialogUtils
import com.example.login.R
import com.example.open_main.model.SettingModel

/**
 * About us "注销账号": the reason and the statement the student agrees to; once cancelled the account
 * can no longer log in, so the app logs out to the login screen.
 */
class LogOffActivity : BaseActivity() {
    private val settingModel = SettingModel()

    override fun getLayoutId() = R.layout.activity_log_off

    override fun initView() {
        setDefaultStatusBar()
    }

    private fun showmsg(s: String) = Toast.makeText(this, s, Toast.LENGTH_SHORT).show()

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_log_off).setOnClickListener {
            val reason = findViewById<EditText>(R.id.et_reason).text.toString().trim()
            if (reason.isEmpty()) {
                showmsg("请填写注销原因")
                return@setOnClickListener
            }
            val statement = findViewById<TextView>(R.id.tv_statement).text.toString()
            DialogUtils.getinstence().showConfirmdia(this, "注销账号", "注销后该账号将无法登录，确定注销？",
                View.OnClickListener { }, View.OnClickListener { logOff(reason, statement) })
        }
    }

    private fun logOff(reason: String, statement: String) {
        settingModel.logOff(reason, statement, object : MyCallBack<ResultBean>() {
            override fun success(data: ResultBean?) {
                showmsg("账号已注销")
                MyApplication.clearToken()
                SPUtils.getInstance().put("token", "")
                ARouter.getInstance().build("/login/LoginActivity").navigation()
                ActivityUtils.finishAllActivitiesExceptNewest()
                finish()
            }

            override fun fail(e: ApiException) {
                showmsg(e.displayMessage)
            }
        })
    }

    override fun destoryData() {
    }
}
