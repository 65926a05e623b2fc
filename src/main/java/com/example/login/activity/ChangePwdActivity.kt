package com.example.login.activity

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.example.common.bean.ResultBean
import com.example.common.core.BaseActivity
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.login.R
import com.example.open_main.model.SettingModel

/**
 * Settings "修改密码": the current password and the new one twice; the new one is good from the
 * next login on.
 */
class ChangePwdActivity : BaseActivity() {
    private val settingModel = SettingModel()

    override fun getLayoutId() = R.layout.activity_change_pwd

    override fun initView() {
        setDefaultStatusBar()
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    private fun showmsg(s: String) = Toast.makeText(this, s, Toast.LENGTH_SHORT).show()

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val old = text(R.id.et_old_pwd)
            val new = text(R.id.et_new_pwd)
            val again = text(R.id.et_new_pwd_again)
            when {
                old.isEmpty() -> showmsg("请输入当前密码")
                new.isEmpty() -> showmsg("请输入新密码")
                new != again -> showmsg("两次输入的新密码不一致")
                else -> settingModel.changePwd(old, new, again, object : MyCallBack<ResultBean>() {
                    override fun success(data: ResultBean?) {
                        showmsg("密码修改成功")
                        finish()
                    }

                    override fun fail(e: ApiException) {
                        showmsg(e.displayMessage)
                    }
                })
            }
        }
    }

    override fun destoryData() {
    }
}
