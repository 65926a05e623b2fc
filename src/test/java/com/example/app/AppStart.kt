package com.example.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.example.login.activity.LoginActivity
import com.example.login.activity.LoginMainActivity
import com.example.main.R
import com.example.open_main.activity.FirstGuildActivity
import com.example.open_main.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): launches the manifest's launcher against
 * the backend stand-in, prints what each screen shows and writes PNGs under target/ (with the login drive, one per
 * main tab too).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {

    @Test
    fun start() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher)
            .setup().get()
        show("app-start", splash)
        if (System.getProperty("app.drive") != "login") return

        latestDialog()!!.findViewById<TextView>(R.id.tv_agree).performClick()
        val guide = follow(waitStarted(), FirstGuildActivity::class.java)
        show("app-guide", guide)
        guide.findViewById<TextView>(R.id.tv_start).performClick()
        val loginMain = follow(nextStarted(), LoginMainActivity::class.java)
        show("app-login-main", loginMain)
        loginMain.findViewById<TextView>(R.id.regist_btn).performClick()
        val login = follow(nextStarted(), LoginActivity::class.java)
        login.findViewById<EditText>(R.id.et_input_phone).setText("13800000001")
        login.findViewById<EditText>(R.id.et_input_password).setText("123456")
        show("app-login", login)
        login.findViewById<View>(R.id.rb_login_commit).performClick()
        waitFor("login") { SPUtils.getInstance().getString("token").isNotEmpty() }
        println("== logged in as ${SPUtils.getInstance().getString("student_name")}")
        val main = follow(waitStarted(), MainActivity::class.java)
        waitFor("home page", 5000) { texts(main.window.decorView).size > 5 }
        show("app-main", main)
        // The notice closes as a user closes it; then each tab is tapped and shown.
        latestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.iv_close)?.performClick()
        listOf(R.id.home_btn to "app-home", R.id.exercise_btn to "app-practice", R.id.job_btn to "app-homework", R.id.exam_btn to "app-contests", R.id.my_btn to "app-mine").forEach { (tab, name) ->
            main.findViewById<View>(tab).performClick()
            val loaded = System.currentTimeMillis() + 1500
            waitFor("the $name tab") { System.currentTimeMillis() > loaded }
            show(name, main)
        }
    }

    private fun show(name: String, activity: Activity) {
        val dialog = latestDialog()?.takeIf { it.isShowing }
        println("== ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  $it") }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        if (dialog != null) {
            println("  [dialog]")
            texts(dialog.window!!.decorView).forEach { println("  $it") }
            canvas.drawColor(Color.argb(100, 0, 0, 0))
            val view = dialog.window!!.decorView
            canvas.translate((bitmap.width - view.width) / 2f, (bitmap.height - view.height) / 2f)
            view.draw(canvas)
        }
        val file = File("target/$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  -> ${file.path}")
    }
}
