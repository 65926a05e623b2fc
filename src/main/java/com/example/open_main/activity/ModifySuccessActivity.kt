/*
 * Result screen that fills its title, message and tips from the "title", "content" and "tips"
 * extras of the launching intent, as sent by ModifyPwdActivity, and closes itself from either the
 * back button or the next button.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.view.View

import com.example.common.core.BaseActivity
import com.example.main.R

import kotlinx.android.synthetic.main.activity_modify_pwd_success.*

class ModifySuccessActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_modify_pwd_success
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImmersionBar(R.color.color_76c4ff)
    }

    override fun initView() {
        titile.text = intent.getStringExtra("title")
        success_msg.text = intent.getStringExtra("content")
        tips.text = intent.getStringExtra("tips")
    }

    override fun initListener() {
        back_btn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })
        // The next button does the same as back: finish returns to whichever activity started this
        // one.
        activity_next_btn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })
    }

    override fun destoryData() {

    }

}
