package com.example.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.example.login.activity.ChangePwdActivity
import com.example.login.activity.LogOffActivity
import com.example.login.activity.LoginActivity
import com.example.main.R
import com.example.open_main.activity.AboutUsActivity
import com.example.open_main.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Account security: change the password, cancel the account. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {

    private fun ChangePwdActivity.submit(old: String, new: String, again: String) {
        findViewById<EditText>(R.id.et_old_pwd).setText(old)
        findViewById<EditText>(R.id.et_new_pwd).setText(new)
        findViewById<EditText>(R.id.et_new_pwd_again).setText(again)
        findViewById<View>(R.id.tv_submit).performClick()
    }

    @Test
    fun changedPasswordIsTheOneThatLogsIn() {
        loginAs("13800000001", "123456")
        val settings = launch(SettingsActivity::class.java)
        settings.findViewById<View>(R.id.ll_change_password).performClick()
        val change = follow(nextStarted(), ChangePwdActivity::class.java)
        change.submit("123456", "abc12345", "abc12345")

        waitFor("changed") { change.isFinishing }
        assertEquals("密码修改成功", latestToast())
        SPUtils.getInstance().put("token", "")
        loginAs("13800000001", "abc12345")
    }

    @Test
    fun refusedPasswordChangeSaysWhy() {
        loginAs("13800000001", "123456")
        val change = launch(ChangePwdActivity::class.java)
        change.submit("", "abc12345", "abc12345")
        assertEquals("请输入当前密码", latestToast())
        change.submit("123456", "abc12345", "abc54321")
        assertEquals("两次输入的新密码不一致", latestToast())
        assertNull(backend.lastCall("user/stStudentAccount/changePassword"))

        change.submit("654321", "abc12345", "abc12345")
        waitFor("refusal") { latestToast() == "原密码错误" }
        assertFalse(change.isFinishing)
    }

    @Test
    fun cancelledAccountCanNoLongerLogIn() {
        loginAs("13800000001", "123456")
        val token = SPUtils.getInstance().getString("token")
        val settings = launch(SettingsActivity::class.java)
        settings.findViewById<View>(R.id.ll_about_us).performClick()
        val about = follow(nextStarted(), AboutUsActivity::class.java)
        about.findViewById<View>(R.id.zhuxiao_btn).performClick()
        val logOff = follow(nextStarted(), LogOffActivity::class.java)

        logOff.findViewById<View>(R.id.tv_log_off).performClick()
        assertEquals("请填写注销原因", latestToast())
        logOff.findViewById<EditText>(R.id.et_reason).setText("不再使用")
        logOff.findViewById<View>(R.id.tv_log_off).performClick()
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(LoginActivity::class.java.name, waitStarted().component?.className)
        val cancel = backend.lastCall("sso/student/cancel")
        assertEquals("不再使用", cancel.param("cancelReason"))
        assertEquals(logOff.findViewById<TextView>(R.id.tv_statement).text.toString(), cancel.param("cancelStatement"))
        assertEquals("", SPUtils.getInstance().getString("token"))
        assertFalse(backend.knows(token))

        val login = launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.et_input_phone).setText("13800000001")
        login.findViewById<EditText>(R.id.et_input_password).setText("123456")
        login.findViewById<View>(R.id.rb_login_commit).performClick()
        waitFor("refusal") { latestToast() == "账号或密码错误" }
    }
}
