// One reading article: its title and description; "开始练习" opens the paper it belongs to.
package com.example.open_main.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.main.R

class PlayArticleActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_play_article

    override fun initView() {
        setDefaultStatusBar()
        findViewById<TextView>(R.id.titile).text = intent.getStringExtra("title") ?: ""
        findViewById<TextView>(R.id.tv_article_describe).text = intent.getStringExtra("titleDescribe") ?: ""
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_article_start).setOnClickListener {
            startActivity(Intent(this, TestInfoActivity::class.java).apply {
                putExtra("testPaperId", intent.extras?.get("testPaperId")?.toString() ?: "")
                putExtra("isExam", false)
                putExtra("isRead", intent.getIntExtra("classificationOneType", 0))
            })
        }
    }

    override fun destoryData() {}
}
