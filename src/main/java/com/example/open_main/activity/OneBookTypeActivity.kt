// A reading book (types 1/8/9/13): its articles, page by page; an article opens PlayArticleActivity.
package com.example.open_main.activity

import android.widget.ImageView
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.modules.kewairead.KeiWaiReadTabItemFragment

class OneBookTypeActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_paper_trains

    override fun initView() {
        setDefaultStatusBar()
        findViewById<TextView>(R.id.titile).text = intent.getStringExtra("title") ?: ""
        val testPaperId = intent.extras?.get("testPaperId")?.toString()?.toIntOrNull() ?: -1
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_container, KeiWaiReadTabItemFragment.newInstance(0, testPaperId))
            .commitAllowingStateLoss()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
    }

    override fun destoryData() {}
}
