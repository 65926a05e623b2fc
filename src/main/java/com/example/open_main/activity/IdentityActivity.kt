// 会员特权 page: shows the picture its caller passes as the "imgRes" extra (the four privilege
// entries of PayForVipActivity and MineFragment).
package com.example.open_main.activity

import android.widget.ImageView
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.main.R

class IdentityActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_identity

    override fun initView() {
        setDefaultStatusBar()
        findViewById<TextView>(R.id.titile).text = "会员特权"
        findViewById<ImageView>(R.id.iv_identity).setImageResource(intent.getIntExtra("imgRes", 0))
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
    }

    override fun destoryData() {
    }
}
