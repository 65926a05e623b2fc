package com.example.open_main.modules.exam

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.activity.TestInfoActivity

/**
 * The start page of a contest exam paper (study type 2): "开始考试" opens the paper's intro
 * (TestInfoActivity in exam mode) for the paper id.
 */
class ExamStartActivity : BaseActivity() {
    companion object {
        fun open(mContext: Context, id: String, examId: String) {
            mContext.startActivity(Intent(mContext, ExamStartActivity::class.java).apply {
                putExtra("id", id)
                putExtra("examId", examId)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_exam_start

    override fun initView() {
        setDefaultStatusBar()
        findViewById<TextView>(R.id.titile).text = "考试"
        findViewById<TextView>(R.id.tv_info).text = "考试开始后请勿退出，交卷后可查看成绩"
        findViewById<TextView>(R.id.tv_start).text = "开始考试"
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_start).setOnClickListener {
            startActivity(Intent(this, TestInfoActivity::class.java).apply {
                putExtra("isExam", true)
                putExtra("id", intent.getStringExtra("id") ?: "")
                putExtra("flag", 2)
            })
            finish()
        }
    }

    override fun destoryData() {}
}
