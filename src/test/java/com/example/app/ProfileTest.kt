package com.example.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.common.helper.SharePreferencesHelper
import com.example.login.activity.CompleteActivity
import com.example.login.activity.LoginActivity
import com.example.main.R
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: a student whose profile is incomplete completes it after the first login. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {

    private fun loginIncomplete(): CompleteActivity {
        val login = launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.et_input_phone).setText("13800000002")
        login.findViewById<EditText>(R.id.et_input_password).setText("654321")
        login.findViewById<View>(R.id.rb_login_commit).performClick()
        return follow(waitStarted(), CompleteActivity::class.java)
    }

    @Test
    fun completingTheProfileSavesTheChosenGrade() {
        val complete = loginIncomplete()
        complete.findViewById<View>(R.id.btn_commit).performClick()
        assertEquals("请选择年级", latestToast())

        complete.findViewById<View>(R.id.selct_grade).performClick()
        waitFor("grade picker") { latestDialog()?.isShowing == true }
        val picker = latestDialog()!!
        picker.findViewById<WheelView>(R.id.id_province).currentItem = 6
        picker.findViewById<View>(R.id.okbtn).performClick()
        assertEquals("七年级", complete.findViewById<TextView>(R.id.grade_name).text.toString())

        complete.findViewById<View>(R.id.btn_commit).performClick()
        waitFor("saved") { latestDialog()?.window?.decorView?.let { "提交成功！" in texts(it) } == true }
        assertEquals("7", backend.lastCall("student/upd_save_student").param("gradeId"))
        waitFor("fresh profile") { SharePreferencesHelper.getGradeName() == "七年级" }
    }
}
