/*
 * Gates a verification-code step: the next button turns blue while the code field has text and
 * gray when it is empty. Its click forwards the title received in the intent to either
 * GetPhoneCodeActivity or ModifyPwdActivity.
 */
package com.example.open_main.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.example.common.core.BaseActivity
import com.example.main.R
import kotlinx.android.synthetic.main.activity_vali_data.*

class ValiDataPhoneActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_vali_data
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar(R.color.color_76c4ff)
    }

    override fun initView() {
        // The title extra also selects the next screen in the click handler below.
        titile.text = intent.getStringExtra("title")
    }

    override fun initListener() {
        back_btn.setOnClickListener {
            finish()
        }
        // Only onTextChanged acts; the other two callbacks are required by TextWatcher and left
        // empty.
        validata_code_text.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field itself rather than s, and the drawable swap is purely visual, so
                // it does not disable the button.
                if(validata_code_text.text!!.isNotEmpty()) {
                    activity_next_btn.background = resources.getDrawable(R.drawable.corner_blue_4,null)
                }else{
                    activity_next_btn.background = resources.getDrawable(R.drawable.corner_gray_4,null)
                }
            }
            override fun afterTextChanged(s: Editable?) {

            }
        })

        activity_next_btn.setOnClickListener {
            // Routing matches the displayed title exactly, and any other title makes the click do
            // nothing.
            if(titile.text == "绑定新手机"){

                val intent = Intent()
                intent.putExtra("title", "绑定新手机")
                intent.setClass(this,GetPhoneCodeActivity::class.java)
                startActivity(intent)
            }else if(titile.text == "修改登录密码"){

                val intent = Intent()
                intent.putExtra("title", "修改登录密码")
                intent.setClass(this,ModifyPwdActivity::class.java)
                startActivity(intent)


            }
        }
    }

    override fun destoryData() {
    }
}
