package com.example.open_main.activity

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.example.common.core.BaseActivity
import com.example.login.activity.LogOffActivity
import com.example.main.R
import java.util.Calendar

class AboutUsActivity : BaseActivity() {

    private val layoutId: Int = R.layout.activity_about_us

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        setDefaultStatusBar()
        findViewById<TextView>(R.id.tv_version).text = AppUtils.getAppVersionName()
        val year = Calendar.getInstance().get(Calendar.YEAR)
        findViewById<TextView>(R.id.tv_copy_right).text = "Copyright @ ${year}\nExample Corp 版权所有"

    }

    override fun initListener() {
        findViewById<TextView>(R.id.tv_tencent_number).setOnClickListener(TencentNumberClickListener(this))
        // Opens the log-off screen on top of this one, so back returns here.
        findViewById<LinearLayout>(R.id.zhuxiao_btn).setOnClickListener {
            val intent = Intent()
            intent.setClass(this, LogOffActivity::class.java)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.service_text).setOnClickListener(ServiceTextClickListener())
        findViewById<LinearLayout>(R.id.ll_privacy).setOnClickListener(PrivacyClickListener())
    }

    override fun destoryData() {
    }

}
