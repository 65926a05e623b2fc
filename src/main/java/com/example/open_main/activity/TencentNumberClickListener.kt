package com.example.open_main.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast

/** About us: a tap on the official-account number copies it, to paste into WeChat's search. */
internal class TencentNumberClickListener(private val activity: AboutUsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("number", (view as TextView).text))
        Toast.makeText(activity, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
    }
}
