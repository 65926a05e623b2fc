package com.example.login.activity

import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.login.R
import com.example.login.presenter.BindNewPhonePresent
import com.example.login.view.BindNewPhoneView
import org.greenrobot.eventbus.EventBus

/**
 * Binds a new phone to the logged-in account: the new number, the code the server sends to it,
 * then the change. Opened from ChangePhoneActivity (extra "phone": the number bound now) or, for an
 * account without a phone, straight from the profile screen.
 */
class BindNewPhoneActivity : BaseActivity(), BindNewPhoneView {
    private lateinit var bindNewPhonePresent: BindNewPhonePresent
    private var time: CountDownTimer? = null
    private var oldPhone = ""
    private var newPhone = ""

    override fun getLayoutId() = R.layout.activity_bind_new_phone

    override fun initView() {
        setDefaultStatusBar()
        oldPhone = intent.getStringExtra("phone") ?: ""
        findViewById<TextView>(R.id.titile).text = if (oldPhone.isEmpty()) "绑定手机号" else "更换手机号"
        findViewById<TextView>(R.id.tv_old_phone).apply {
            visibility = if (oldPhone.isEmpty()) View.GONE else View.VISIBLE
            text = "当前手机号：${ChangePhoneActivity.mask(oldPhone)}"
        }
        bindNewPhonePresent = BindNewPhonePresent()
        bindNewPhonePresent.attachView(this)
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    /** The message for a phone that can't be bound, or null if it can. */
    private fun checkPhone(phone: String): String? = when {
        phone.isEmpty() -> "请输入新手机号"
        !RegexUtils.isMobileSimple(phone) -> "手机号格式不正确"
        phone == oldPhone -> "新手机号不能与当前手机号相同"
        else -> null
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener {
            val phone = text(R.id.et_phone)
            checkPhone(phone)?.let {
                showmsg(it)
                return@setOnClickListener
            }
            bindNewPhonePresent.getcode(phone)
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val phone = text(R.id.et_phone)
            val message = checkPhone(phone) ?: if (text(R.id.et_code).isEmpty()) "请输入验证码" else null
            if (message != null) {
                showmsg(message)
                return@setOnClickListener
            }
            newPhone = phone
            bindNewPhonePresent.updataphone(phone, text(R.id.et_code))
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

    /** The phone is stored as the login phone and the profile screens reload it. */
    override fun jumptonext() {
        SPUtils.getInstance().put("USER_PHONE_NUMBER", newPhone)
        EventBus.getDefault().post(Event.RefreshUserInfo())
        finish()
    }

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {
        err?.let { showmsg(it) }
    }

    override fun destoryData() {
        time?.cancel()
    }
}
