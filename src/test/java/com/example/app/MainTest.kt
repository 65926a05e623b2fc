package com.example.app

import android.app.Activity
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.example.login.activity.LoginActivity
import com.example.main.R
import com.example.open_main.activity.CustomCaptureActivity
import com.example.open_main.activity.ExerciseMainActivity
import com.example.open_main.activity.MainActivity
import com.example.open_main.activity.PayForVipActivity
import com.example.open_main.activity.VideoMainActivity
import com.example.open_main.adapter.NewHomeBannerAdapter
import com.example.open_main.bean.BannerBean
import com.example.open_main.modules.commend.CommendVideoDialogFragment
import com.example.open_main.modules.home.HomeFragment
import com.example.open_main.modules.update.CustomUpdateDialogFragment
import com.example.open_main.modules.web.WebActivity
import com.google.zxing.client.android.Intents
import com.xuexiang.xupdate.entity.PromptEntity
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.proxy.IPrompterProxy
import com.xuexiang.xupdate.service.OnFileDownloadListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's tabs, the home page, notices, the update, scans and links, Mine. */
@RunWith(RobolectricTestRunner::class)
class MainTest : AppTest() {

    private fun main(): MainActivity {
        loginAs("13800000001", "123456")
        return launch(MainActivity::class.java)
    }

    private fun home(main: MainActivity) =
        main.supportFragmentManager.findFragmentByTag("TAB_HOME_FRAGMENT") as HomeFragment

    private fun mine(main: MainActivity): View {
        main.findViewById<View>(R.id.my_btn).performClick()
        waitFor("Mine tab") { main.supportFragmentManager.findFragmentByTag("TAB_MY_FRAGMENT")?.view != null }
        return main.supportFragmentManager.findFragmentByTag("TAB_MY_FRAGMENT")!!.requireView()
    }

    /** What the home list shows, scrolled from its first item to its last (or to the given item). */
    private fun homeTexts(main: MainActivity, last: Int? = null): List<String> {
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        return (0..(last ?: ((list.adapter?.itemCount ?: 0) - 1))).flatMap {
            list.scrollToPosition(it)
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            texts(list)
        }.distinct()
    }

    private fun screen(main: MainActivity) = texts(main.window.decorView)

    private fun notice(main: MainActivity) =
        home(main).childFragmentManager.findFragmentByTag("notify_dialog") as DialogFragment?

    @Test
    fun homeShowsItsSectionsAndChangesTheGrade() {
        val main = main()
        waitFor("home page") {
            "七年级" in screen(main) && homeTexts(main).containsAll(listOf("同步阅读", "双英杯报名入口", "七年级上册 Unit 1 精讲"))
        }
        assertTrue(backend.calls().none { it.path == "common/index/content" && it.param("client") != "1" })
        waitFor("banner and icon images") {
            homeTexts(main, 0)
            listOf(R.id.banner_img, R.id.iv_feature_logo).all { main.findViewById<ImageView>(it)?.drawable != null }
        }

        main.findViewById<View>(R.id.ll_switch_grade).performClick()
        waitFor("grades") { shadowOf(app).latestPopupWindow?.isShowing == true }
        val list = shadowOf(app).latestPopupWindow!!.contentView.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "八年级" in texts(it) }.performClick()
        waitFor("grade change") { main.findViewById<TextView>(R.id.tv_home_grade).text.toString() == "八年级" }
        assertEquals("8", backend.lastCall("user/stStudentAccount/changeGrade").param("gradeId"))
        assertEquals("更改成功", latestToast())
    }

    @Test
    fun noticePopsUpUntilReadAndLeadsToItsPractice() {
        val main = main()
        waitFor("notice") { notice(main)?.dialog?.isShowing == true }
        val dialog = notice(main)!!.dialog!!
        assertTrue("新学期练习上线" in texts(dialog.window!!.decorView))
        dialog.findViewById<View>(R.id.tv_text_btn).performClick()
        val practice = nextStarted()!!
        assertEquals(ExerciseMainActivity::class.java.name, practice.component!!.className)
        assertEquals(19, practice.getIntExtra("type", 0))
        waitFor("read") { backend.lastCall("user/sysNotice/setRead")?.param("noticeId") == "501" }

        val again = launch(MainActivity::class.java)
        waitFor("second notice check") { backend.calls().count { it.path == "user/sysNotice/getNewNotice" } == 2 }
        assertNull(notice(again))
    }

    @Test
    fun newerVersionIsOfferedAndDownloadedFromTheStandIn() {
        // Before offering it the main screen clears the stored questions in ObjectBox.
        Assume.assumeTrue("ObjectBox's native library exists only for x86-64",
            System.getProperty("os.arch") in listOf("amd64", "x86_64"))
        backend.releaseApp(2, "2.0.0", false)
        val main = main()
        waitFor("update prompt") { main.supportFragmentManager.findFragmentByTag("update_dialog") != null }
        val prompt = (main.supportFragmentManager.findFragmentByTag("update_dialog") as DialogFragment).dialog as android.app.AlertDialog
        assertTrue("新增视频微课" in prompt.findViewById<TextView>(android.R.id.message).text.toString())
        prompt.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        waitFor("download") { downloads.getRequest(0) != null }
        assertEquals(Uri.parse(backend.baseUrl() + "files/shuangying-2.0.0.apk"), shadowOf(downloads.getRequest(0)).uri)
    }

    @Test
    fun scanResultsLogInTheWebClientAndJoinAClass() {
        val main = main()
        mine(main).findViewById<View>(R.id.frame_scan).performClick()
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(CustomCaptureActivity::class.java.name, scan.intent.component!!.className)

        fun scanned(contents: String) = shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra(Intents.Scan.RESULT, contents).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"))
        scanned("syjy,join") // cut short: ignored
        scanned("syjy,login,student,77")
        waitFor("web login") { latestDialog()?.let { "扫码登录成功！" in texts(it.window!!.decorView) } == true }
        assertEquals("1", backend.lastCall("user/student/sendLoginState").param("loginState"))

        scanned("https://mp.example/pages/joinClass/index/index?a=1&classesNo=20230005&telephone=13900000005")
        waitFor("homework tab") { main.findViewById<RadioButton>(R.id.job_btn).isChecked }
        assertEquals("20230005", backend.lastCall("task/stTaskAssignStudent/intoClasses").param("classesNo"))
        assertEquals("13900000005", backend.lastCall("task/stTaskAssignStudent/intoClasses").param("teacherMobile"))
    }

    @Test
    fun copiedShareCodeOpensTheSharedVideoOnce() {
        loginAs("13800000001", "123456")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", "sy8K2Q"))
        val main = launch(MainActivity::class.java)
        waitFor("video") { main.supportFragmentManager.findFragmentByTag("vod dialog") is CommendVideoDialogFragment }
        assertEquals("sy8K2Q", backend.lastCall("vod/share/code/parse").param("code"))
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun deepLinksWaitForLoginThenOpenTheSharedVideo() {
        SPUtils.getInstance().put("FIRST_LOGIN", 1)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("student://app?type=1&classesNo=C100&telephone=13900000000"))
        launch(WebActivity::class.java, link)
        val login = waitStarted()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getStringExtra("url")!!.contains("\"classesNo\":\"C100\""))

        loginAs("13800000001", "123456")
        val web = launch(WebActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("student://app?type=2&code=sy8K2Q")))
        waitFor("video") { web.supportFragmentManager.findFragmentByTag("vod dialog") is CommendVideoDialogFragment }
    }

    @Test
    fun mineShowsTheStudentAndTheVipEntry() {
        val main = main()
        val mine = mine(main)
        waitFor("mine") { texts(mine).containsAll(listOf("李明", "账号：S1001", "立即开通")) }
        mine.findViewById<View>(R.id.tv_vip_title).performClick()
        assertEquals(PayForVipActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun backTwiceWithinASecondLeavesTheApp() {
        val main = main()
        main.onBackPressed()
        assertEquals("再按一次退出", latestToast())
        assertTrue(!main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun bannerRouteWithoutAQueryStillOpensItsScreen() {
        val host = launch(AppCompatActivity::class.java)
        val banner = BannerBean.Data("", "com.example.zhichengeducation.spwk", 1, "", "微课", "", 1, 0)
        val adapter = NewHomeBannerAdapter(listOf(banner)).apply { context = host }
        val holder = adapter.onCreateHolder(FrameLayout(host), 0)
        adapter.onBindView(holder, banner, 0, 1)
        holder.layoutView.performClick()
        assertEquals(VideoMainActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun updatePromptRecreatedWithoutItsUpdateClosesInsteadOfCrashing() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val proxy = object : IPrompterProxy {
            override fun startDownload(updateEntity: UpdateEntity, listener: OnFileDownloadListener?) {}
            override fun cancelDownload() {}
        }
        CustomUpdateDialogFragment.show(host.get().supportFragmentManager,
            UpdateEntity().setVersionName("2.0.0").setUpdateContent("新增视频微课"), proxy, PromptEntity())
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.get().supportFragmentManager.findFragmentByTag("update_dialog"))
    }
}
