/*
 * Provides a phone-binding form with a phone number field and a code field. Two identical
 * TextWatchers turn the next button blue when both fields are non-empty and gray otherwise. The
 * next button opens ModifySuccessActivity with fixed title, content and tips extras. initView
 * copies the "title" extra into the header.
 */
package com.example.open_main.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.example.common.core.BaseActivity
import com.example.main.R
import kotlinx.android.synthetic.main.activity_get_phone_code.*

class GetPhoneCodeActivity: BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_get_phone_code
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tints the status bar with the screen's header colour.
        initImmersionBar(R.color.color_76c4ff)
    }

    override fun initListener() {
        super.initListener()
        // The click does not check the fields. Only the background signals whether both are
        // filled.
        activity_next_btn.setOnClickListener {
            val intent = Intent()
            intent.putExtra("title","绑定新手机")
            intent.putExtra("content","绑定成功")
            intent.putExtra("tips","成功绑定手机，账号将更加安全")
            intent.setClass(this@GetPhoneCodeActivity, ModifySuccessActivity::class.java)
            startActivity(intent)
        }
        back_btn.setOnClickListener {
            finish()
        }

        phone_num_text.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Reads both fields' current text, not just the changed one, so either watcher gives
            // the same result. For example, phone "138" with an empty code stays gray, and typing
            // "1" into the code turns it blue.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if(phone_num_text.text!!.length > 0 && phone_code.text!!.length > 0)
                    activity_next_btn.setBackground(resources.getDrawable(R.drawable.corner_blue_4,null))
                else
                    activity_next_btn.setBackground(resources.getDrawable(R.drawable.corner_gray_4,null))
            }
            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Runs the same check as the phone watcher, so editing either field updates the button.
        phone_code.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if(phone_num_text.text!!.length > 0 && phone_code.text!!.length > 0)
                    activity_next_btn.setBackground(resources.getDrawable(R.drawable.corner_blue_4,null))
                else
                    activity_next_btn.setBackground(resources.getDrawable(R.drawable.corner_gray_4,null))
            }
            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    override fun initView() {
        // A missing "title" extra gives null, which the TextView shows as empty text.
        titile.text = intent.getStringExtra("title")
    }

    override fun destoryData() {

    }
}
