/*
 * Handles phone-number registration. initView reads the incoming url, attaches a RegisterPresent
 * and places a PrivacyPolicyFragment in frame_container. initListener then wires the back,
 * get-code and submit buttons, and each presenter call is preceded by local validation. Results
 * come back through the RegisterView callbacks: startcount runs the resend countdown, showmsg
 * toasts text, and jumptocomplateinfo chooses the next screen and carries the url forward.
 */
package com.example.login.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast
import com.blankj.utilcode.util.RegexUtils
import com.example.common.core.BaseActivity
import com.example.login.R
import com.example.login.presenter.RegisterPresent
import com.example.login.view.RegisterView
import kotlinx.android.synthetic.main.activity_password_register.*

class RegisterActivity : BaseActivity(), RegisterView {
    private var url = ""
    private val layoutId = R.layout.activity_password_register
    private var time: TimeCount? = null
    override fun getLayoutId() = layoutId
    // Lazy single instance, so the fragment placed in the container is the same object whose
    // isChecked() the submit handler reads.
    private val fragment: PrivacyPolicyFragment by lazy { PrivacyPolicyFragment() }
    override fun initView() {
        setDefaultStatusBar()
        // Empty when the intent has no extras or no url key; it is forwarded unchanged to
        // whichever screen follows.
        url = intent?.extras?.getString("url","")?:""
        registerPresent = RegisterPresent()
        registerPresent.attachView(this)
        replaceFragment()
    }

    // Assigned in initView; a click handler reaching it before that would throw
    // UninitializedPropertyAccessException.
    private lateinit var registerPresent: RegisterPresent
    private fun replaceFragment() {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.replace(R.id.frame_container, fragment)
        // Unlike commit(), this does not throw if state was already saved, at the cost of possibly
        // losing the transaction.
        transaction.commitAllowingStateLoss()
    }

    override fun initListener() {
        super.initListener()
        // 60000 ms total, ticking every 1000 ms; created here but only started by startcount.
        time = TimeCount(60000, 1000)
        iv_back.setOnClickListener {
            finish()
        }

        get_code.setOnClickListener {
            if (et_input_phone.text.toString().isEmpty()) {
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!RegexUtils.isMobileSimple(et_input_phone.text.toString())) {
                Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            registerPresent.getcode(et_input_phone.text.toString())
        }

        // Checks run in order and each returns early, so only the first failing rule is toasted.
        // The presenter is called only when all pass, including the agreement checkbox in the
        // fragment.
        rb_login_commit.setOnClickListener {
            if (et_input_phone.text.toString().isEmpty()) {
                Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (et_input_code.text.toString().isEmpty()) {
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (et_input_password.text.toString().isEmpty()) {
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Accepts 6 to 20 characters inclusive: lengths 5 and 21 are rejected, while 6 and 20
            // pass.
            if(et_input_password.text.toString().length < 6 || et_input_password.text.toString().length > 20){
                Toast.makeText(this, "请设置6-20位的密码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (et_input_password_ag.text.toString().isEmpty()) {
                Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (et_input_password_ag.text.toString() != et_input_password.text.toString()) {
                Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if(!fragment.isChecked()){
                Toast.makeText(this, "请同意服务协议和隐私政策", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The confirmation field is sent as the password; the equality check above makes it
            // identical to et_input_password.
            registerPresent.registaccount(
                et_input_phone.text.toString(),
                et_input_code.text.toString(),
                et_input_password_ag.text.toString()
            )
        }
    }

    override fun destoryData() {
        time?.cancel()
    }

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {
    }

    override fun startcount() {
        time?.start()
    }

    override fun showmsg(s: String) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    // Index 0 of isPerfect selects the target: [0] opens CompleteActivity with token, phone and
    // url, while [1] or an empty array routes to /main/MainActivity with the url bundle.
    override fun jumptocomplateinfo(isPerfect: IntArray, token: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        if(isPerfect.isNotEmpty()){
            isPerfect.let{
                if(it[0] == 0){
                    CompleteActivity.open(this,token,et_input_phone.text.toString(),url)
                }
                else{
                    intentByRouter("/main/MainActivity",bundle)
                }

            }
        }else{
            intentByRouter("/main/MainActivity",bundle)
        }

    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(
        millisInFuture, countDownInterval
    ) { //参数依次为总时长,和计时的时间间隔
        override fun onFinish() {//计时完毕时触发
            get_code.text = "重新获取验证码"
            get_code.isClickable = true
        }

        /**
         * Integer division truncates, so 45300 ms left shows 45; the button stays unclickable
         * until onFinish re-enables it.
         */
        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            get_code.isClickable = false
            get_code.text = (millisUntilFinished / 1000).toString() + " 秒后可重新发送"
        }
    }
}
