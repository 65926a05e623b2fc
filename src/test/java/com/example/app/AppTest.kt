package com.example.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.example.login.activity.LoginActivity
import com.example.main.R
import com.example.open_main.activity.MainActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.example.common.helper.BaseUrlPreferencesHelper
import com.example.server.Backend
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Runs the app in Robolectric against the backend stand-in, reached through the app's own
 * base-URL setting.
 */
abstract class AppTest {
    lateinit var backend: Backend

    @Before
    fun startBackend() {
        // utilcode keeps its app (and the activities it tracks) and SPUtils its preferences across
        // tests in this JVM: bind it to this test's app and start from a fresh install.
        Utils.init(app)
        SPUtils.getInstance().clear()
        backend = Backend.start()
        BaseUrlPreferencesHelper.saveBaseUrl(backend.baseUrl())
    }

    @After
    fun stopBackend() {
        backend.stop()
        // ARouter starts once per process and keeps the first app's context; here every test has
        // a new app, so the next one starts it again.
        listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter")).forEach {
            it.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        // EventBus's default bus is process-wide too: the screens of this test stay subscribed to it.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // Timers a screen started (order polling, countdowns) run on Rx's shared threads: stop them.
        Schedulers.shutdown()
        Schedulers.start()
    }

    val app get() = RuntimeEnvironment.getApplication()

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Runs the main looper until the condition holds (requests answer on a background thread). */
    fun waitFor(what: String = "condition", timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Logs in through the login screen and waits for the session to be saved. */
    fun loginAs(account: String, password: String): LoginActivity {
        val login = launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.et_input_phone).setText(account)
        login.findViewById<EditText>(R.id.et_input_password).setText(password)
        login.findViewById<View>(R.id.rb_login_commit).performClick()
        waitFor("login") { SPUtils.getInstance().getString("token").isNotEmpty() }
        // Login goes on to profile completion or, through ARouter's thread, to the main screen,
        // whose start is dropped here: tests launch the screens they need themselves.
        waitFor("the screen after login") { shadowOf(app).peekNextStartedActivity() != null }
        if (shadowOf(app).peekNextStartedActivity().component?.className == MainActivity::class.java.name) nextStarted()
        return login
    }

    /** The next activity the app starts, waiting for it (ARouter starts through its thread pool). */
    fun waitStarted(): Intent {
        waitFor("an activity to start") { shadowOf(app).peekNextStartedActivity() != null }
        return nextStarted()!!
    }

    /** The next activity the app started, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun <T : Activity> follow(intent: Intent?, type: Class<T>): T {
        requireNotNull(intent) { "no activity was started" }
        require(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
        return launch(type, intent)
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** The text of the last toast, shown by Toast.makeText or through a toast view (ToastUtils). */
    fun latestToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast()?.toString()?.takeIf { it.isNotEmpty() }
            ?: toast.view?.let { texts(it).firstOrNull() }
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
