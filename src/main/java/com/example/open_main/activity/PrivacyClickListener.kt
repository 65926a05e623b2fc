package com.example.open_main.activity

import android.content.Intent
import android.view.View
import com.example.login.activity.TextActivity

/** About us: opens the privacy policy (隐私政策) in TextActivity. */
internal class PrivacyClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.context.startActivity(Intent(view.context, TextActivity::class.java).putExtra("title", "隐私政策"))
    }
}
