/*
 * Hosts a web page in an AgentWeb view and also receives "student" scheme links. initView turns
 * the launching intent into a WeChatJumpInfo. For a logged-in user, its type leads to a class
 * join, a video lookup, the main screen or a web page. Other users are sent to the splash or login
 * screen with that info as JSON. WebPresenter reports back through the IWebView callbacks, and
 * pages whose host matches UrlConfig.urlHaggleDetail get the AgentWebInterface bridge under the
 * name "android".
 */
package com.example.open_main.modules.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.example.common.MyApplication
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.JsBuyInfo
import com.example.open_main.bean.JsStatusBarInfo
import com.example.open_main.bean.JsWeChatInfo
import com.example.open_main.bean.VodInfo
import com.example.open_main.bean.WeChatJumpInfo
import com.example.open_main.config.UrlConfig
import com.example.open_main.modules.commend.CommendVideoDialogFragment
import com.example.open_main.modules.video.unitbuy.UnitBuyActivity
import com.example.open_main.util.ClipBoardUtil
import com.example.common.util.ShareUtil
import com.google.gson.Gson
import com.just.agentweb.AgentWeb
import cn.sharesdk.wechat.friends.Wechat
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

/**
 * 网页
 */
class WebActivity : BaseActivity(), IWebView {

    private val presenter: WebPresenter by lazy {
        WebPresenter()
    }

    /**
     * Stays null when a link of type 1 to 3 is handled natively or the user is sent to log in, so
     * every use goes through a safe call.
     */
    private var agentWeb: AgentWeb? = null

    companion object {
        /**
         * The address travels under the "url" extra, which initView reads only when the intent is
         * not a student-scheme VIEW link.
         */
        fun open(mContext: Context, url: String) {
            val intent = Intent(mContext, WebActivity::class.java)
            val bundle = Bundle()
            bundle.putString("url", url)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun initView() {
        setDefaultStatusBar()
        ClipBoardUtil.clear()//进来后清空剪切板
        // The presenter calls back through its attached view, so attaching must happen before
        // joinClass or getVodInfo is started below.
        presenter.attachView(this)
        val weChatJumpInfo = getWeChatJumInfo()
        if (weChatJumpInfo != null) {
            if (checkIsLogin()) {//已经登录
                when (weChatJumpInfo.type) {
                    1 -> {//申请加入课程
                        presenter.joinClass(weChatJumpInfo.classesNo ?: "", weChatJumpInfo.telephone ?: "")
                    }
                    2 -> {//分享进视频
                        presenter.getVodInfo(weChatJumpInfo.code ?: "")
                    }
                    3 -> {//分享到主页
                        openMainActivity()
                    }
                    else -> {
                        initAgentWeb(weChatJumpInfo.url ?: "")
                    }
                }
            } else {//未登录，去登录
                // The whole jump info is serialized and passed on under the "url" key, so the next
                // screen receives the pending jump rather than a plain address.
                val url = Gson().toJson(weChatJumpInfo)
                if (checkIsFirstLogin()) {//是否是第一次登录
                    openSplashActivity(url)
                } else {
                    openLoginActivity(url)
                }
            }
        } else {//默认
            // Missing extras or a missing "url" value both give an empty address.
            initAgentWeb(intent?.extras?.getString("url", "") ?: "")
        }
    }

    private fun getWeChatJumInfo(): WeChatJumpInfo? {

        val action = intent?.action ?: ""
        val scheme = intent?.scheme ?: ""
        val uri = intent?.data
        if (action == Intent.ACTION_VIEW && scheme == "student" && uri != null) {
            val type = uri.getQueryParameter("type")
            if (type != null) {
                when (type) {
                    "1" -> {
                        val classesNo = uri.getQueryParameter("classesNo")
                        val telephone = uri.getQueryParameter("telephone")
                        return WeChatJumpInfo(1, classesNo = classesNo, telephone = telephone)
                    }
                    "2" -> {
                        val code = uri.getQueryParameter("code")
                        return WeChatJumpInfo(2, code = code)
                    }
                    "3" -> {
                        return WeChatJumpInfo(3)
                    }
                }
            }
            val id = uri.getQueryParameter("id") ?: ""
            val url = UrlConfig.urlHaggleDetail + "?id=$id"
            return WeChatJumpInfo(0, url)
        } else {
            return null
        }
    }

    override fun destoryData() {
    }

    /**
     * An absent FIRST_LOGIN value reads as 0, so a device that never stored it counts as a first
     * login.
     */
    private fun checkIsFirstLogin(): Boolean {
        val isFirst = SPUtils.getInstance().getInt("FIRST_LOGIN", 0)
        return isFirst == 0
    }

    /**
     * A null, empty or whitespace-only token counts as logged out.
     */
    private fun checkIsLogin(): Boolean {
        val token = MyApplication.getoken() ?: ""
        return !token.isBlank()
    }

    private fun isTrustedUrl(url: String?): Boolean {
        val host = Uri.parse(url ?: "").host ?: return false
        val trusted = Uri.parse(UrlConfig.urlHaggleDetail).host ?: return false
        return host.equals(trusted, ignoreCase = true)
    }

    private fun initAgentWeb(url: String) {
        agentWeb = createAgentWeb(url)
        // The bridge is added only when the first URL passes the host check, and nothing here
        // removes it after the page navigates, so jsGetToken checks the current URL again.
        if (isTrustedUrl(url)) agentWeb?.jsInterfaceHolder?.addJavaObject("android", AgentWebInterface())
    }

    /**
     * Page JavaScript calls these as android.<name>(...) on a WebView background thread. For that
     * reason, most methods post their work to the main looper before touching views or starting
     * screens.
     */
    inner class AgentWebInterface {


        @JavascriptInterface
        fun jsGetToken(): String {
            // WebView.getUrl must be read on the main thread, so the check is wrapped in a
            // FutureTask and posted there. task.get() then blocks this bridge thread until the
            // result is ready.
            val task = FutureTask(Callable { isTrustedUrl(agentWeb?.webCreator?.webView?.url) })
            Handler(Looper.getMainLooper()).post(task)
            // The page gets the stored token only when the page currently shown has the matching
            // host; otherwise, or with no stored token, it gets an empty string.
            return if (task.get()) MyApplication.getoken() ?: "" else ""
        }

        @JavascriptInterface
        fun jsSetTip(color: String) {
            // Only a parsed object whose useColor is true changes anything; its color string is
            // applied to the status bar on the main thread.
            val info = Gson().fromJson(color, JsStatusBarInfo::class.java)
            if (info?.useColor == true) {
                Handler(Looper.getMainLooper()).post {
                    setStatusBarColorStr(info.color)
                }
            }
        }

        @JavascriptInterface
        fun jsComeBack() {
            finish()
        }

        @JavascriptInterface
        fun jsShareToWx(value: String) {
            Handler(Looper.getMainLooper()).post {
                val info = Gson().fromJson(value, JsWeChatInfo::class.java)
                val image = (info?.image ?: "").replace("http://", "https://")
                val title = info?.tip ?: ""
                val content = info?.url ?: ""
                val siteUrl = info?.title ?: ""
                val url = info?.url ?: ""
                ShareUtil.showShare(Wechat.NAME, title, content, siteUrl, image, url)
            }
        }

        /**
         * 购买
         */
        @JavascriptInterface
        fun jsBuyBook(value: String) {
            Handler(Looper.getMainLooper()).post {
                val info = Gson().fromJson(value, JsBuyInfo::class.java)
                // A null bizId is sent as an empty string, and the numeric id is passed as text
                // together with info.isUnitPrice().
                UnitBuyActivity.open(this@WebActivity, info.bizId ?: "", info.id.toString(), info.isUnitPrice())
            }
        }

        /**
         * 试看视频
         */
        @JavascriptInterface
        fun jsGoVideo(value: String) {
            Handler(Looper.getMainLooper()).post {
                val info = Gson().fromJson(value, JsBuyInfo::class.java)
                // Opens the same purchase screen in preview mode, keyed by bargainId instead of
                // id.
                UnitBuyActivity.openForPreview(this@WebActivity, info.bizId ?: "", info.bargainId ?: "", info.isUnitPrice())
            }
        }

        @JavascriptInterface
        fun jsTokenFailed(value: String) {
            Handler(Looper.getMainLooper()).post {
                // Clears the token in MyApplication and the saved "token" value, then opens login
                // on top of a cleared task.
                MyApplication.clearToken()
                SPUtils.getInstance().put("token", "")
                ARouter.getInstance().build("/login/LoginActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(this@WebActivity)
            }
        }
    }

    override fun onBackPressed() {
        // back() is true when the web view stepped back in its own history; with no history, or no
        // AgentWeb at all, the activity closes.
        if (agentWeb?.back() != true) {
            finish()
        }
    }

    override fun onPause() {
        // The web view is paused before the activity's own handling; this is skipped when no
        // AgentWeb was created.
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // AgentWeb sees the key first and consumes it when it acts on it; otherwise the default
        // activity handling runs.
        if (agentWeb?.handleKeyEvent(keyCode, event) == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun createAgentWeb(url: String): AgentWeb? {
        // The web view fills ll_parent (-1 is MATCH_PARENT for width and height), shows no
        // progress indicator and starts loading url at once.
        return AgentWeb.with(this)
                .setAgentWebParent(findViewById<LinearLayout>(R.id.ll_parent), LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url)
    }

    /**
     * Runs for a user without a token. The stored token is cleared, and login receives the JSON
     * jump info under "url". After login starts, this activity and every activity except the
     * newest one tracked by ActivityUtils are finished.
     */
    private fun openLoginActivity(url: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        MyApplication.clearToken()
        SPUtils.getInstance().put("token", "")
        ARouter.getInstance().build("/login/LoginActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .with(bundle)
                .with(bundle)
                .navigation(this)
        finish()
        ActivityUtils.finishAllActivitiesExceptNewest()
    }

    /**
     * Same steps as openLoginActivity, used for a first login and leading to the splash screen
     * instead.
     */
    private fun openSplashActivity(url: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        MyApplication.clearToken()
        SPUtils.getInstance().put("token", "")
        ARouter.getInstance().build("/splash/SplashActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .with(bundle)
                .with(bundle)
                .navigation(this)
        finish()
        ActivityUtils.finishAllActivitiesExceptNewest()
    }


    /**
     * Called when the join request returns code 200. Opens the main screen on a cleared task and
     * posts ShowClassPage over EventBus for its subscribers.
     */
    override fun joinClassSuccess() {
        ARouter.getInstance().build("/main/MainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(this)
        EventBus.getDefault().post(Event.ShowClassPage())
    }

    /**
     * Any other reply code, or a failed request, closes this screen, which holds no web page in
     * this path.
     */
    override fun joinClassFailure() {
        finish()
    }

    override fun openVideoActivity(id: Int, vodInfo: VodInfo?) {
        // An id of 0 or a missing VodInfo counts as a failed lookup: a toast tells the user, and
        // the screen closes.
        if (id == 0 || vodInfo == null) {
            Toast.makeText(this, "没有获取到视频相关的信息", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            val instance = CommendVideoDialogFragment.newInstance(id.toString(), vodInfo)
            // In this path the activity only hosts the dialog, so dismissing the dialog closes the
            // activity too.
            instance.listener = object : CommendVideoDialogFragment.OnDialogDismissListener {
                override fun onDialogDismiss() {
                    finish()
                }
            }
            instance.show(supportFragmentManager, "vod dialog")
        }
    }

    /**
     * Used for type 3 links; the main screen opens on a cleared task.
     */
    private fun openMainActivity() {
        ARouter.getInstance().build("/main/MainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(this)
    }
}
