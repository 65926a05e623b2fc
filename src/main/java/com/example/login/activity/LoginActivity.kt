/*
 * Runs a login screen with two modes: account and password, or phone number and SMS code.
 * accountLogin and fastLogin flip the shared isfastlogin flag and restyle the same two input
 * fields, and that flag decides which presenter call the submit button makes. The presenter
 * answers through the LoginView callbacks: startcount starts a 60-second resend countdown, and
 * jumptocomplateinfo saves or clears the remembered credentials, then routes on. loginPresent is
 * lateinit and assigned in initView, so every click handler that calls it relies on initView
 * having run first.
 */
package com.example.login.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatCheckBox

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.common.ITokenInvalid
import com.example.common.core.BaseActivity
import com.example.common.util.PasswordCipher
import com.example.common.view.ClearEditText
import com.example.login.R
import com.example.login.presenter.LoginPresent
import com.example.login.view.LoginView
import com.ruffian.library.widget.RTextView

class LoginActivity : BaseActivity(), LoginView, ITokenInvalid {
    /**
     * True in SMS-code mode and false in account mode; the submit handler, jumptocomplateinfo and
     * the remember-checkbox setup in initView all read it.
     */
    private var isfastlogin = false
    /**
     * Created in initView and started by startcount; destoryData cancels it so that later ticks
     * stop writing to this screen's views.
     */
    private var time: TimeCount? = null
    private lateinit var loginPresent: LoginPresent
    /**
     * Taken from the launching intent's "url" extra, or empty when that extra is absent; it is
     * passed on to the register, completion and main screens.
     */
    private var url = ""
    override fun destoryData() {
        time?.cancel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initListener() {
        super.initListener()
        // The close button is hidden here, so its listener below only matters if something makes
        // it visible again.
        findViewById<ImageView>(R.id.finish_btn).visibility = View.GONE
        //忘记密码
        findViewById<TextView>(R.id.tv_wangjimima).setOnClickListener {
            val context: Context = this@LoginActivity
            val intent = Intent()
            intent.setClass(context, ForgetPwdActivity::class.java)
            context.startActivity(intent)
        }
        //注册
        findViewById<TextView>(R.id.tv_pass_login).setOnClickListener {
            val intent = Intent()
            // Forwards the same url extra so the register flow keeps the destination this screen
            // was opened with.
            intent.putExtras(Bundle().apply { putString("url", url) })
            val context: Context = this@LoginActivity
            intent.setClass(context, RegisterActivity::class.java)
            context.startActivity(intent)
        }
        // In SMS mode this view is the "get code" button; it checks the phone field only for
        // non-empty text and a simple mobile format. The countdown is not started here, only when
        // the presenter calls startcount.
        findViewById<RTextView>(R.id.password_open_eye).setOnClickListener {
            if (findViewById<ClearEditText>(R.id.et_input_phone).text.toString().isEmpty()) {
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!RegexUtils.isMobileSimple(findViewById<ClearEditText>(R.id.et_input_phone).text.toString())) {
                Toast.makeText(this, "手机号格式错误", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            loginPresent.getcode(findViewById<ClearEditText>(R.id.et_input_phone).text.toString())
        }
        findViewById<RelativeLayout>(R.id.fast_login_layout).setOnClickListener {
            fastLogin()
        }
        findViewById<RelativeLayout>(R.id.login_account_layout).setOnClickListener {
            accountLogin()
        }

        findViewById<ImageView>(R.id.finish_btn).setOnClickListener {
            finish()
        }
        //提交
        findViewById<RTextView>(R.id.rb_login_commit).setOnClickListener {
            // In SMS mode et_input_password holds the verification code, and the phone must pass
            // the mobile format check. The account branch skips that check because its field also
            // accepts a student number.
            if (isfastlogin) {
                if (findViewById<ClearEditText>(R.id.et_input_phone).text.toString().isEmpty()) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (!RegexUtils.isMobileSimple(findViewById<ClearEditText>(R.id.et_input_phone).text.toString())) {
                    ToastUtils.showShort("手机号格式不正确")
                    return@setOnClickListener
                }
                if (findViewById<ClearEditText>(R.id.et_input_password).text.toString().isEmpty()) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                closeKeyboard(this)
                loginPresent.fastlogin(
                    findViewById<ClearEditText>(R.id.et_input_phone).text.toString(),
                    findViewById<ClearEditText>(R.id.et_input_password).text.toString()
                )
            } else {
                if (findViewById<ClearEditText>(R.id.et_input_phone).text.toString().isEmpty()) {
                    Toast.makeText(this, "手机号码或学号不能为空", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (findViewById<ClearEditText>(R.id.et_input_password).text.toString().isEmpty()) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                //隐藏键盘
                closeKeyboard(this)
                loginPresent.pwdlogin(
                    findViewById<ClearEditText>(R.id.et_input_phone).text.toString(),
                    findViewById<ClearEditText>(R.id.et_input_password).text.toString()
                )
            }
        }
    }

    /**
     * Switches to password mode. It is called from initView and from the tab click, and each call
     * installs a new eye listener that replaces the previous one.
     */
    private fun accountLogin() {
        findViewById<View>(R.id.fast_devide).visibility = View.INVISIBLE
        findViewById<View>(R.id.account_devide).visibility = View.VISIBLE
        findViewById<ClearEditText>(R.id.et_input_phone).hint = "请输入手机号/学号"
        findViewById<ClearEditText>(R.id.et_input_password).hint = "请输入密码"

        findViewById<CheckBox>(R.id.iv_eye).visibility = View.VISIBLE
        findViewById<RTextView>(R.id.password_open_eye).visibility = View.GONE
        findViewById<ImageView>(R.id.phone_pwd).setImageResource(R.mipmap.pwd_img)
        findViewById<RelativeLayout>(R.id.rl_check).visibility = View.VISIBLE

        var p = findViewById<TextView>(R.id.account_login).paint
        p.isFakeBoldText = true
        p = findViewById<TextView>(R.id.fast_login).paint
        p.isFakeBoldText = false
        findViewById<TextView>(R.id.account_login).postInvalidate()
        findViewById<TextView>(R.id.fast_login).postInvalidate()

        // Clearing the shared field on every mode switch keeps an SMS code from being sent as a
        // password, and a password from being sent as a code.
        findViewById<ClearEditText>(R.id.et_input_password).setText("")
        findViewById<ClearEditText>(R.id.et_input_password).inputType =
            InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        isfastlogin = false
        findViewById<CheckBox>(R.id.iv_eye).isChecked = false
        // Checked shows the password as plain text, and unchecked masks it again; only the
        // visible/masked variation changes.
        findViewById<CheckBox>(R.id.iv_eye)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                findViewById<ClearEditText>(R.id.et_input_password).inputType =
                    if (isChecked) (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    else (InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
            }
    }

    /**
     * Switches to SMS mode: number-only input, the eye toggle is hidden, the code button is shown
     * and the remember row rl_check is made invisible.
     */
    private fun fastLogin() {
        var p = findViewById<TextView>(R.id.account_login).paint
        p.isFakeBoldText = false
        p = findViewById<TextView>(R.id.fast_login).paint
        p.isFakeBoldText = true
        findViewById<TextView>(R.id.account_login).postInvalidate()
        findViewById<TextView>(R.id.fast_login).postInvalidate()
        findViewById<View>(R.id.fast_devide).visibility = View.VISIBLE
        findViewById<View>(R.id.account_devide).visibility = View.INVISIBLE
        findViewById<ClearEditText>(R.id.et_input_phone).hint = "请输入手机号"
        findViewById<ClearEditText>(R.id.et_input_password).hint = "请输入验证码"
        findViewById<CheckBox>(R.id.iv_eye).visibility = View.GONE
        findViewById<RTextView>(R.id.password_open_eye).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_check).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.phone_pwd).setImageResource(R.mipmap.validata_code)
        findViewById<ClearEditText>(R.id.et_input_password).setText("")
        findViewById<ClearEditText>(R.id.et_input_password).inputType =
            InputType.TYPE_CLASS_NUMBER
        isfastlogin = true
    }

    override fun initView() {
        setDefaultStatusBar()
        // accountLogin empties the password field, so it has to run before the saved credentials
        // are filled in below, or the prefilled password would be wiped.
        accountLogin()

        val acc = SPUtils.getInstance().getString("ACCOUNT")
        val pwd = PasswordCipher.decrypt(SPUtils.getInstance().getString("PWD"))
        findViewById<ClearEditText>(R.id.et_input_phone).setText(acc)
        findViewById<ClearEditText>(R.id.et_input_password).setText(pwd)
        // 60000 ms in total with a tick every 1000 ms, so the resend label counts down about 60
        // times.
        time = TimeCount(60000, 1000)
        loginPresent = LoginPresent()
        loginPresent.attachView(this)
        url = intent?.extras?.getString("url", "") ?: ""
        // isfastlogin is always false here because accountLogin just ran. The box starts checked
        // only when both a non-blank saved account and a non-empty decrypted password exist.
        findViewById<AppCompatCheckBox>(R.id.mRemPas).isChecked =
            !isfastlogin&&!acc.isNullOrBlank()&&null!=pwd&&pwd.isNotEmpty()
        // Writes the current time under "lastExitTime" each time this screen's view is set up.
        val exitTime = System.currentTimeMillis()
        SPUtils.getInstance().put("lastExitTime",exitTime)

    }


    override fun startcount() {
        time?.start()
    }


    override fun showmsg(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    /**
     * The remember state is applied first: if checked in account mode, the account and encrypted
     * password are stored; if checked in SMS mode, the stored values are left untouched; if
     * unchecked, both are reset to empty strings. Routing follows: isPerfect [0] opens
     * CompleteActivity, while [1] or an empty array goes to the main screen, and both carry url.
     */
    override fun jumptocomplateinfo(isPerfect: IntArray, token: String) {
        val bundle = Bundle().apply { putString("url", url) }
        val refer = findViewById<AppCompatCheckBox>(R.id.mRemPas).isChecked

        when (refer) {
            true -> {
                // In SMS mode the second field holds a one-time code, so it is never stored as the
                // password.
                if (!isfastlogin) {
                    val acc = findViewById<ClearEditText>(R.id.et_input_phone).text.toString()
                    val pwd = findViewById<ClearEditText>(R.id.et_input_password).text.toString()
                    SPUtils.getInstance().put("ACCOUNT", acc)
                    SPUtils.getInstance().put("PWD", PasswordCipher.encrypt(pwd))
                }
            }
            false -> {
                SPUtils.getInstance().put("ACCOUNT", "")
                SPUtils.getInstance().put("PWD", "")
            }
        }
        if (isPerfect.isNotEmpty()) {
            if (isPerfect[0] == 0) {
                CompleteActivity.open(this@LoginActivity, token, getPhoneNumber(), url)
            } else {
                intentByRouter("/main/MainActivity", bundle)
            }
        } else {
            intentByRouter("/main/MainActivity", bundle)
        }
    }

    /**
     * Returns the field text only when it passes the mobile format check; for example, a student
     * number such as "20210001" yields "".
     */
    private fun getPhoneNumber(): String {
        val phoneNumber = findViewById<ClearEditText>(R.id.et_input_phone).text.toString()
        if (!RegexUtils.isMobileSimple(phoneNumber)) {
            return ""
        }
        return phoneNumber
    }

    /**
     * Loading and error callbacks from LoginView are left empty, so this screen shows nothing for
     * them.
     */
    override fun hideLoding() {

    }

    override fun showLoding(msg: String?) {

    }

    override fun showerr(err: String?) {

    }

    /**
     * Declared inner so that it can reach this activity's findViewById.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Keeps the code button unclickable while counting. The label uses integer division, so
         * 59400 ms left shows 59.
         */
        override fun onTick(millisUntilFinished: Long) {
            findViewById<RTextView>(R.id.password_open_eye).isClickable = false
            findViewById<RTextView>(R.id.password_open_eye).text =
                "${millisUntilFinished / 1000} 秒后可重新发送"
        }

        /**
         * Restores the resend prompt and makes the button clickable again so a new code can be
         * requested.
         */
        override fun onFinish() {
            findViewById<RTextView>(R.id.password_open_eye).text = "重新获取验证码"
            findViewById<RTextView>(R.id.password_open_eye).isClickable = true
        }
    }

}
