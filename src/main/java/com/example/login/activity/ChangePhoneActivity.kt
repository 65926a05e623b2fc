package com.example.login.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.login.R

/**
 * 更换手机号, step one: shows the phone the account is bound to (extra "phone") and leads on to
 * BindNewPhoneActivity, where the new phone is verified and bound.
 */
class ChangePhoneActivity : BaseActivity() {
    private var phone = ""

    override fun getLayoutId() = R.layout.activity_change_phone

    override fun initView() {
        setDefaultStatusBar()
        phone = intent.getStringExtra("phone") ?: ""
        findViewById<TextView>(R.id.titile).text = "更换手机号"
        findViewById<TextView>(R.id.tv_current_phone).text = mask(phone)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_change_phone).setOnClickListener {
            startActivity(Intent(this, BindNewPhoneActivity::class.java).putExtra("phone", phone))
            finish()
        }
    }

    override fun destoryData() {
    }

    companion object {
        /** 13800000001 -> 138****0001; anything not 11 long is shown as it is. */
        fun mask(phone: String): String =
            if (phone.length == 11) phone.substring(0, 3) + "****" + phone.substring(7) else phone
    }
}
