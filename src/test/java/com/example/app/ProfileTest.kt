package com.example.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.example.common.helper.SharePreferencesHelper
import com.example.login.activity.CompleteActivity
import com.example.login.activity.UserInfoActivity
import com.example.main.R
import com.lljjcoder.citypickerview.widget.wheel.WheelView
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Complete the profile after the first login; view and edit it later. */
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
    fun editingPersonalInfoSavesTheNewNameAndPhoto() {
        loginAs("13800000001", "123456")
        val info = launch(UserInfoActivity::class.java)
        val name = info.findViewById<EditText>(R.id.hint_text)
        waitFor("profile") { name.text.toString() == "李明" }

        info.findViewById<View>(R.id.btn_commit).performClick()
        // 𠮷 lies outside the basic plane, as emoji do
        name.setText("𠮷小明")
        assertEquals("𠮷小明", name.text.toString())
        // a photo the picker did not crop comes back with its real path only
        info.findViewById<View>(R.id.up_load_img).performClick()
        latestDialog()!!.findViewById<View>(R.id.select_photo).performClick()
        val photo = LocalMedia().apply { realPath = File("stubs/server/data/tutorial.png").absolutePath }
        shadowOf(info).receiveResult(shadowOf(info).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(photo)))
        info.findViewById<View>(R.id.btn_commit).performClick()

        waitFor("saved") { backend.lastCall("student/upd_save_student")?.param("realname") == "𠮷小明" }
        assertTrue(backend.lastCall("student/upd_save_student").param("avatar").startsWith(backend.baseUrl() + "files/"))
        waitFor("refreshed") { backend.calls().count { it.path == "student/find_by_token" } >= 2 }
    }
}
