package com.example.open_main.activity

import android.widget.ImageView
import com.example.common.core.BaseActivity
import com.example.main.R
import com.ruffian.library.widget.RTextView

/** Settings "关注我们": the official account to follow; share_code readies the page as a picture. */
class FocusUsActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_focus_us

    override fun initView() {
        setDefaultStatusBar()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<RTextView>(R.id.share_code).setOnClickListener(FocusUsClickListener(this))
    }

    override fun destoryData() {
    }
}
