package com.example.open_main.activity

import android.content.Intent
import android.view.View
import com.example.login.activity.TextActivity

/** About us: opens the service agreement (服务协议) in TextActivity. */
internal class ServiceTextClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.context.startActivity(Intent(view.context, TextActivity::class.java).putExtra("title", "服务协议"))
    }
}
