package com.example.login.activity

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.example.common.core.BaseFragment
import com.example.login.R

/**
 * The agreement line under the register form: a box to tick and links to the two agreements.
 */
class PrivacyPolicyFragment : BaseFragment() {
    private var checkBox: CheckBox? = null

    override fun getLayoutId() = R.layout.fragment_privacy_policy

    override fun initView(root: View) {
        checkBox = root.findViewById(R.id.cb_agree)
        val policy = root.findViewById<TextView>(R.id.tv_policy)
        val text = SpannableString(policy.text)
        for (title in listOf("服务协议", "隐私政策")) {
            val start = text.indexOf("《$title》")
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(requireContext(), TextActivity::class.java).putExtra("title", title))
                }
            }, start, start + title.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        policy.text = text
        policy.movementMethod = LinkMovementMethod.getInstance()
    }

    fun isChecked(): Boolean = checkBox?.isChecked == true
}
