/*
 * Login landing screen. After the base setup it applies the app theme and a transparent immersion
 * bar. It then links one button to LoginActivity and another to a router path, and overwrites PWD
 * with an empty string once the recorded exit is a week old.
 */
package com.example.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils
import com.example.common.core.BaseActivity
import com.example.login.R

/**
 * 登录主页
 */
class LoginMainActivity : BaseActivity() {
    private val layoutId: Int = R.layout.activity_login_main

    override fun destoryData() {
    }

    override fun getLayoutId(): Int {
        return layoutId
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        initImmersionBar(R.color.transparent)
    }

    override fun initView() {
        findViewById<TextView>(R.id.regist_btn).setOnClickListener {
            val context: Context = this@LoginMainActivity
            val intent = Intent()
            intent.setClass(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_new_course).setOnClickListener {
            intentByRouter("/open/NewBiesCourseActivity")
        }
        val lastExitTime = SPUtils.getInstance().getLong("lastExitTime",0)
        // 604800000 ms equals 7 × 24 × 3600 × 1000, or seven days. The default of 0 means no exit
        // was recorded, so PWD is kept.
        if(lastExitTime>0 && System.currentTimeMillis()-lastExitTime>= 604800000 ) {
            SPUtils.getInstance().put("PWD", "")
        }
    }

}
