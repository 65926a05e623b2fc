package com.example.open_main.activity

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.example.common.core.BaseActivity
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.main.R
import com.example.open_main.bean.FeedbackBean
import com.example.open_main.model.FeedbackModel

/** Settings "问题反馈": the student writes a problem or suggestion and sends it. */
class FeedbackActivity : BaseActivity() {
    private val feedbackModel = FeedbackModel()

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initView() {
        setDefaultStatusBar()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
            if (content.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            feedbackModel.commitFeedback(content, "", object : MyCallBack<FeedbackBean>() {
                override fun success(data: FeedbackBean?) {
                    Toast.makeText(this@FeedbackActivity, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show()
                    finish()
                }

                override fun fail(e: ApiException) {
                    Toast.makeText(this@FeedbackActivity, e.displayMessage, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    override fun destoryData() {
    }
}
