package com.example.login.activity

import android.os.CountDownTimer
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.RegexUtils
import com.example.common.core.BaseActivity
import com.example.login.R
import com.example.login.presenter.RegisterPresent
import com.example.login.view.RegisterView

/**
 * Resets a forgotten password: phone, the code the server sends it, and the new password twice.
 */
class ForgetPwdActivity : BaseActivity(), RegisterView {
    private lateinit var registerPresent: RegisterPresent
    private var time: CountDownTimer? = null

    override fun getLayoutId() = R.layout.activity_forget_pwd

    override fun initView() {
        setDefaultStatusBar()
        findViewById<TextView>(R.id.titile).text = "忘记密码"
        registerPresent = RegisterPresent()
        registerPresent.attachView(this)
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString()

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener {
            if (!RegexUtils.isMobileSimple(text(R.id.et_phone))) {
                showmsg("手机号格式错误")
                return@setOnClickListener
            }
            registerPresent.getForgetPhone(text(R.id.et_phone))
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val message = when {
                text(R.id.et_phone).isEmpty() -> "手机号码不能为空"
                text(R.id.et_code).isEmpty() -> "验证码不能为空"
                text(R.id.et_password).length !in 6..20 -> "请设置6-20位的密码"
                text(R.id.et_password) != text(R.id.et_password_again) -> "两次密码不一致"
                else -> null
            }
            if (message != null) {
                showmsg(message)
                return@setOnClickListener
            }
            registerPresent.resetpwd(text(R.id.et_phone), text(R.id.et_code), text(R.id.et_password))
        }
    }

    override fun startcount() {
        time?.cancel()
        val codeButton = findViewById<TextView>(R.id.tv_get_code)
        time = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                codeButton.isClickable = false
                codeButton.text = "${millisUntilFinished / 1000} 秒后可重新发送"
            }

            override fun onFinish() {
                codeButton.isClickable = true
                codeButton.text = "重新获取验证码"
            }
        }.start()
    }

    override fun showmsg(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    /** A reset reports no token: back to the login screen. */
    override fun jumptocomplateinfo(isPerfect: IntArray, token: String) {
        finish()
    }

    override fun showLoding(msg: String) {}

    override fun hideLoding() {}

    override fun showerr(err: String) {}

    override fun destoryData() {
        time?.cancel()
    }
}
