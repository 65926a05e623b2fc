package com.example.open_main.activity

import android.content.Intent
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.login.activity.LoginMainActivity
import com.example.main.R

/**
 * The first-run guide shown once after the privacy consent; it leads on to the login screens.
 */
class FirstGuildActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_first_guild

    override fun initView() {
        initImmersionBar(R.color.theme_blue)
        findViewById<TextView>(R.id.tv_start).setOnClickListener {
            startActivity(Intent(this, LoginMainActivity::class.java))
            finish()
        }
    }

    override fun destoryData() {}
}
