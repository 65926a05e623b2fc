package com.example.app

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.example.common.helper.BaseUrlPreferencesHelper
import com.example.login.activity.LoginActivity
import com.example.main.R
import com.example.open_main.activity.FeedbackActivity
import com.example.open_main.activity.FocusUsActivity
import com.example.open_main.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/** Log out, switch the server environment, and the settings screen's own rows. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {

    /** Logs in and opens Settings once it shows the account's engine and phone. */
    private fun openSettings(): SettingsActivity {
        loginAs("13800000001", "123456")
        val settings = launch(SettingsActivity::class.java)
        waitFor("engine and phone") {
            settings.findViewById<TextView>(R.id.tv_engine).text.toString() == "智能分配" &&
                settings.findViewById<TextView>(R.id.student_phone_code).text.toString() == "13800000001"
        }
        return settings
    }

    private fun <T : View> View.find(type: Class<T>, test: (T) -> Boolean = { true }): T? = when {
        type.isInstance(this) && test(type.cast(this)!!) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type, test) }
        else -> null
    }

    @Test
    fun choosingAnEngineSavesItOnTheServer() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.ll_set_engine).performClick()
        val sheet = settings.window.decorView
        sheet.find(NumberPicker::class.java)!!.value = 2
        sheet.find(TextView::class.java) { it.text == "确定" }!!.performClick()

        val engine = settings.findViewById<TextView>(R.id.tv_engine)
        waitFor("new engine") { engine.text.toString() == "2号引擎" }
        assertEquals("3", backend.lastCall("user/stStudentAccount/changeEngine").param("engine"))
        assertEquals(2, SPUtils.getInstance().getInt("ENGINE_TYPE"))
        assertEquals("设置成功", latestToast())
    }

    @Test
    fun clearingTheCacheEmptiesItAndTheRecommendSwitchIsKept() {
        val page = File(app.cacheDir, "pages/p1").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000)) }
        val settings = openSettings()
        val size = settings.findViewById<TextView>(R.id.total_size)
        assertNotEquals("0K", size.text.toString())

        settings.findViewById<View>(R.id.ll_clear_cache).performClick()
        assertEquals("0K", size.text.toString())
        assertFalse(page.exists())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("缓存已清除", latestToast())

        val recommend = settings.findViewById<SwitchCompat>(R.id.re_switch)
        assertTrue(recommend.isChecked)
        recommend.isChecked = false
        assertFalse(launch(SettingsActivity::class.java).findViewById<SwitchCompat>(R.id.re_switch).isChecked)
    }

    @Test
    fun feedbackIsSentUnlessEmpty() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.ll_feedback).performClick()
        val feedback = follow(nextStarted(), FeedbackActivity::class.java)
        feedback.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("请输入反馈内容", latestToast())
        assertNull(backend.lastCall("user/feedback/studentInsert"))

        feedback.findViewById<EditText>(R.id.et_feedback).setText("听力音频有时加载很慢")
        feedback.findViewById<View>(R.id.tv_submit).performClick()
        waitFor("sent") { feedback.isFinishing }
        assertEquals("听力音频有时加载很慢", backend.lastCall("user/feedback/studentInsert").param("ideaContent"))
        assertEquals("提交成功，感谢您的反馈", latestToast())
    }

    @Test
    fun followUsOpensWithStorageAllowed() {
        val settings = openSettings()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        settings.findViewById<View>(R.id.ll_focus_us).performClick()
        assertEquals(FocusUsActivity::class.java.name, waitStarted().component?.className)
    }

    @Test
    fun logOutEndsTheSessionAndOpensTheLogin() {
        val settings = openSettings()
        val token = SPUtils.getInstance().getString("token")
        settings.findViewById<View>(R.id.tv_log_out).performClick()
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(LoginActivity::class.java.name, waitStarted().component?.className)
        assertEquals("", SPUtils.getInstance().getString("token"))
        assertEquals(token, backend.lastCall("sso/student/logout").token)
        assertFalse(backend.knows(token))
        assertTrue(settings.isFinishing)
    }

    @Test
    fun switchedEnvironmentTakesTheNextRequest() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.ll_switch_environment).performClick()
        lateinit var list: RecyclerView
        waitFor("environment list") {
            settings.supportFragmentManager.findFragmentByTag("environment_dialog")?.view
                ?.findViewById<RecyclerView>(R.id.recyclerView)?.also { list = it }?.adapter?.itemCount == 4
        }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val test = list.find(TextView::class.java) { it.text == "测试环境" }!!.parent as View
        test.performClick()

        assertEquals("https://apitest.service.example/", BaseUrlPreferencesHelper.getBaseUrl(""))
        assertEquals(Intent.ACTION_MAIN, waitStarted().action) // the app relaunches
        val before = backend.calls().size
        launch(SettingsActivity::class.java)
        waitFor("a request to the chosen host", 30000) {
            ShadowLog.getLogs().any { "apitest.service.example" in it.msg } // OkHttp logs the reply or failure
        }
        assertEquals(before, backend.calls().size)
    }
}
