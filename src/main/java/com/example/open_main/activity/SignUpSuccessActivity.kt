package com.example.open_main.activity

import android.widget.ImageView
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.main.R

/**
 * Shown after a contest registration is complete; "确定" or back returns to the contest.
 */
class SignUpSuccessActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_modify_pwd_success

    override fun initView() {
        setDefaultStatusBar()
        findViewById<TextView>(R.id.titile).text = "报名成功"
        findViewById<TextView>(R.id.success_msg).text = "恭喜您，报名成功！"
        findViewById<TextView>(R.id.tips).text = "请按时参加考试"
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.activity_next_btn).setOnClickListener { finish() }
    }

    override fun destoryData() {}
}
