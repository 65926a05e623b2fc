package com.example.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.common.helper.SharePreferencesHelper
import com.example.login.activity.CompleteActivity
import com.example.login.activity.UserInfoActivity
import com.example.main.R
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 4-5: complete the profile after the first login; view and edit it later. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {

    @Test
    fun completingTheProfileSavesTheChosenGrade() {
        loginAs("13800000002", "654321")
        val complete = follow(waitStarted(), CompleteActivity::class.java)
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

    @Test
    fun editingPersonalInfoSavesTheNewName() {
        loginAs("13800000001", "123456")
        val info = launch(UserInfoActivity::class.java)
        val name = info.findViewById<EditText>(R.id.hint_text)
        waitFor("profile") { name.text.toString() == "李明" }

        info.findViewById<View>(R.id.btn_commit).performClick()
        name.setText("李小明")
        info.findViewById<View>(R.id.btn_commit).performClick()

        waitFor("saved") { backend.lastCall("student/upd_save_student")?.param("realname") == "李小明" }
        waitFor("refreshed") { backend.calls().count { it.path == "student/find_by_token" } >= 2 }
    }
}
