package com.example.app

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.SPUtils
import com.example.login.activity.BindNewPhoneActivity
import com.example.login.activity.ChangePhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.example.main.R

/** Change the bound phone with a code sent to the new one. */
@RunWith(RobolectricTestRunner::class)
class PhoneTest : AppTest() {

    @Test
    fun changingThePhoneBindsTheNewNumber() {
        loginAs("13800000001", "123456")
        val change = launch(ChangePhoneActivity::class.java, Intent(app, ChangePhoneActivity::class.java).putExtra("phone", "13800000001"))
        change.findViewById<View>(R.id.tv_change_phone).performClick()
        val bind = follow(nextStarted(), BindNewPhoneActivity::class.java)

        bind.findViewById<EditText>(R.id.et_phone).setText("13800000002")
        bind.findViewById<View>(R.id.tv_get_code).performClick()
        waitFor("refusal") { backend.lastCall("sso/student/telephone/code/send") != null }
        assertEquals(null, backend.codeFor("13800000002"))

        bind.findViewById<EditText>(R.id.et_phone).setText("13900000003")
        bind.findViewById<View>(R.id.tv_get_code).performClick()
        waitFor("code") { backend.codeFor("13900000003") != null }
        bind.findViewById<EditText>(R.id.et_code).setText(backend.codeFor("13900000003"))
        bind.findViewById<View>(R.id.tv_submit).performClick()

        waitFor("bound") { SPUtils.getInstance().getString("USER_PHONE_NUMBER") == "13900000003" }
        SPUtils.getInstance().put("token", "")
        loginAs("13900000003", "123456")
    }
}
