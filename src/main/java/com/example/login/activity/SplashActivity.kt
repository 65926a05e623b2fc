/*
 * Routes the app's launch, using a FIRST_LOGIN flag in SPUtils to decide whether the consent
 * dialog comes first. With the flag set, a saved token goes straight to the main screen; otherwise
 * a login screen is chosen by whether a url extra was passed. The consent dialog, kept in
 * schooldia, links its two bracketed titles to TextActivity. Agreeing initializes the push and
 * MobSDK services, stores the flag and moves on, while rejecting reports the refusal and closes.
 * onDestroy dismisses the dialog so it does not outlive the activity.
 */
package com.example.login.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.login.R
import com.igexin.sdk.PushManager
import com.mob.MobSDK

class SplashActivity : BaseActivity() {
    /**
     * Url extra from the launching intent, empty when absent. A blank value sends login to
     * LoginMainActivity, and a non-blank one to LoginActivity with the url attached.
     */
    var url = "";
    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun destoryData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        initImmersionBar(R.color.transparent)
    }

    override fun initView() {
        url = intent?.extras?.getString("url","")?:""
        val bundle = Bundle()
        bundle.putString("url",url)
        // Defaults to 0 when the key was never written, so a fresh install shows the dialog; only
        // the agree button stores 1.
        SPUtils.getInstance().getInt("FIRST_LOGIN", 0).let {
            if (it == 0) {
                showYinSiAndTipsPop()
            } else {
                if ( !MyApplication.getoken().isNullOrEmpty()) {
                    intentByRouter("/main/MainActivity",bundle)
                } else {
                    if (url.isBlank()){
                        var intent = Intent()
                        intent.setClass(this,LoginMainActivity::class.java)
                        startActivity(intent)
                    }
                    else{
                        openLoginActivity()
                    }
                }
                // Finishes only on the routed branch; on first launch the activity stays behind
                // the dialog.
                finish()
            }
        }
    }

    private var schooldia: Dialog? = null
    fun openLoginActivity(){
        var intent = Intent()
        val bundle = Bundle()
        bundle.putString("url",url)
        intent.putExtras(bundle)
        intent.setClass(this,LoginActivity::class.java)
        startActivity(intent)
    }
    private fun showYinSiAndTipsPop() {
        schooldia = DialogUtils.getinstence().initDialog(this, R.layout.dia_yinsi_fuwu, Gravity.CENTER)
        schooldia!!.apply {
            val textView = this.findViewById<TextView>(R.id.content)
            val ss = SpannableStringBuilder()
            // Each bracketed title occurs once in str, so indexOf finds it, and +6 spans the four
            // characters plus both brackets; the span end is exclusive.
            val str = "请你务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款。包括但不限于:为了向你提供即时通讯、内容分享等服务我们需要收集你的设备信息、操作日志等个人信息。你可以在\"设置\"中查看、变更、删除个人信息并管理你的授权。你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。"
            ss.append(str)

            //增加点击事件
            val clickableSpan1 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent()
                    intent.putExtra("title", "服务协议")
                    intent.setClass(this@SplashActivity, TextActivity::class.java)
                    this@SplashActivity.startActivity(intent)
                }
            }
            val clickableSpan2 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent()
                    intent.putExtra("title", "隐私政策")
                    intent.setClass(this@SplashActivity, TextActivity::class.java)
                    this@SplashActivity.startActivity(intent)
                }
            }
            //设置文字的前景色，即：组件的文字颜色
            val primaryColorSpan = ForegroundColorSpan(
                Color.parseColor("#76C4FF")
            )

            //服务协议  《服务协议》  |  《隐私政策》
            ss.setSpan(
                primaryColorSpan,
                str.indexOf("《服务协议》"), str.indexOf("《服务协议》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Tapping the bracketed service-agreement title opens TextActivity with that title
            // passed as the title extra.
            ss.setSpan(
                clickableSpan1,
                str.indexOf("《服务协议》"), str.indexOf("《服务协议》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            ss.setSpan(
                clickableSpan2,
                str.indexOf("《隐私政策》"), str.indexOf("《隐私政策》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            ss.setSpan(
                primaryColorSpan,
                str.indexOf("《隐私政策》"), str.indexOf("《隐私政策》") + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Without LinkMovementMethod the TextView would not dispatch taps to the
            // ClickableSpans.
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.text = ss
            schooldia?.findViewById<TextView>(R.id.tv_reject)?.setOnClickListener {
                // Refusal is reported to MobSDK before closing; the flag stays 0, so the dialog
                // appears again on the next launch.
                MobSDK.submitPolicyGrantResult(false, null)
                finish()
            }

            schooldia?.findViewById<TextView>(R.id.tv_agree)?.setOnClickListener {
                // Push and MobSDK are initialized only after consent. FIRST_LOGIN then becomes 1,
                // so later launches skip the dialog.
                PushManager.getInstance().initialize(MyApplication.context)
                MobSDK.init(MyApplication.context)
                MobSDK.submitPolicyGrantResult(true, null);
                SPUtils.getInstance().put("FIRST_LOGIN", 1);
                if(url.isBlank()){
                    ARouter.getInstance().build("/main/FirstGuildActivity").navigation()
                }
                else{
                    openLoginActivity()
                }
                dismiss()
            }
            schooldia?.setCanceledOnTouchOutside(false)
            // Skips show() while the activity is finishing, where attaching a window would fail,
            // and avoids showing the dialog twice.
            if (!this@SplashActivity.isFinishing && !(schooldia?.isShowing == true)) {
                schooldia?.show()
            }

            var defaultDisplay = windowManager.defaultDisplay
            var p = schooldia?.window?.attributes //获取对话框当前的参数值
            // For example, a 1080 px wide display with dp_50 at 150 px gives 1080 - 2 * 150 = 780
            // px.
            p?.width = defaultDisplay.width - resources.getDimensionPixelSize(R.dimen.dp_50) * 2  //宽度为屏幕宽度减去两侧边距
            schooldia?.window?.attributes = p     //设置生效
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog window from leaking past the activity.
        schooldia?.dismiss()
        schooldia = null
    }
    override fun onPause() {
        super.onPause()
    }
}
