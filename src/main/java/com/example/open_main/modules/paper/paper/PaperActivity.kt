package com.example.open_main.modules.paper.paper

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.main.R

/** Searchable paper list of one subject and category; the search box is read by PaperSubjectFragment. */
class PaperActivity : BaseActivity() {

    companion object {
        fun open(context: Context, subjectId: Int, categoryId: Int, categoryName: String) {
            context.startActivity(Intent(context, PaperActivity::class.java).apply {
                putExtra("subjectId", subjectId)
                putExtra("categoryId", categoryId)
                putExtra("categoryName", categoryName)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_paper

    override fun initView() {
        setDefaultStatusBar()
        findViewById<TextView>(R.id.titile).text = "试卷下载"
        if (supportFragmentManager.findFragmentById(R.id.frame_container) == null) {
            val fragment = PaperSubjectFragment.newInstance(
                intent.getIntExtra("subjectId", 0),
                intent.getIntExtra("categoryId", 0),
                intent.getStringExtra("categoryName") ?: ""
            )
            supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
    }

    override fun destoryData() {
    }
}
