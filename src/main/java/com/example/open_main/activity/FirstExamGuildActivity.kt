package com.example.open_main.activity

import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.example.common.core.BaseActivity
import com.example.main.R

/**
 * The guide shown before the first speaking exam: how a question runs. Closing it marks the guide
 * as seen (SP FIRST_EXAM), so the next start opens the exam itself.
 */
class FirstExamGuildActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_first_exam_guild

    override fun initView() {
        initImmersionBar(R.color.theme_blue)
        findViewById<TextView>(R.id.tv_start).setOnClickListener {
            SPUtils.getInstance().put("FIRST_EXAM", "1")
            finish()
        }
    }

    override fun destoryData() {}
}
