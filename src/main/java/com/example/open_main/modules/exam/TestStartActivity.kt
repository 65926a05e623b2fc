package com.example.open_main.modules.exam

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.activity.TestInfoActivity
import com.example.open_main.bean.ExamPagingInfo

/**
 * The start page of one contest paper: its name, time, score and attempts left; "开始答题" opens
 * the paper's intro (TestInfoActivity in exam mode).
 */
class TestStartActivity : BaseActivity() {
    companion object {
        fun openActivity(mContext: Context, examId: String, stageDetailId: String, id: String, info: ExamPagingInfo) {
            mContext.startActivity(Intent(mContext, TestStartActivity::class.java).apply {
                putExtra("examId", examId)
                putExtra("stageDetailId", stageDetailId)
                putExtra("id", id)
                putExtra("info", info)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_exam_start

    override fun initView() {
        setDefaultStatusBar()
        val info = intent.getSerializableExtra("info") as? ExamPagingInfo
        findViewById<TextView>(R.id.titile).text = info?.testPaperName ?: ""
        findViewById<TextView>(R.id.tv_info).text =
            "考试时长：${info?.time ?: 0}分钟\n总分：${info?.score ?: 0}分\n剩余：${info?.count ?: 0}次机会"
        findViewById<TextView>(R.id.tv_start).text = info?.hasExamText ?: "开始答题"
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_start).setOnClickListener {
            startActivity(Intent(this, TestInfoActivity::class.java).apply {
                putExtra("isExam", true)
                putExtra("id", intent.getStringExtra("id") ?: "")
                putExtra("detailId", intent.getStringExtra("stageDetailId") ?: "")
                putExtra("flag", (intent.getSerializableExtra("info") as? ExamPagingInfo)?.studyType ?: 1)
            })
            finish()
        }
    }

    override fun destoryData() {}
}
