package com.example.app

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.common.util.Event
import com.example.login.activity.LoginMainActivity
import com.example.main.R
import com.example.open_main.activity.JoinClassActivity
import com.example.open_main.activity.MessageHomePageActivity
import com.example.open_main.activity.MessageOfClassActivity
import com.example.open_main.activity.MessageOfNotifyActivity
import com.example.open_main.activity.NewBiesCourseActivity
import com.example.open_main.modules.beginner_tutorial.BeginnerTutorialActivity
import com.example.open_main.modules.beginner_tutorial_detail.BeginnerTutorialDetailActivity
import com.example.open_main.receiver.PushReceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.app.Notification
import android.app.NotificationManager
import com.example.open_main.activity.MainActivity
import com.example.open_main.activity.MessageOfSystemActivity
import com.example.open_main.modules.my_dou.MyDouActivity
import com.example.open_main.services.GeTuiIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTTransmitMessage
import com.blankj.utilcode.util.SPUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.open_main.adapter.MessageOfNewbiesCourseAdapter
import com.example.open_main.bean.TestBean

/** The message centre, push and the beginner tutorials. */
@RunWith(RobolectricTestRunner::class)
class MessageTest : AppTest() {

    private fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    @Test
    fun messageCentreOpensNoticesAndAcceptsAClassInvitation() {
        loginAs("13800000001", "123456")
        // In class 5 already, with the main screen open on its home tab (the homework tab never opened).
        launch(JoinClassActivity::class.java).apply {
            findViewById<EditText>(R.id.et_class_no).setText("20230005")
            findViewById<EditText>(R.id.et_teacher_mobile).setText("13900000005")
            findViewById<View>(R.id.btn_join).performClick()
        }
        waitFor("joined") { latestToast() == "加入班级成功" }
        val main = launch(MainActivity::class.java)
        waitFor("class state") { backend.lastCall("user/stTClasses/findMyClasses") != null }
        val home = launch(MessageHomePageActivity::class.java, Intent().putExtra("id", "通知"))
        val count = home.findViewById<TextView>(R.id.tv_class_count)
        val notices = home.findViewById<TextView>(R.id.tv_notify_count)
        waitFor("unread counts") { count.visibility == View.VISIBLE && notices.visibility == View.VISIBLE }
        assertEquals("1", count.text.toString())
        assertEquals("2", notices.text.toString())
        home.findViewById<View>(R.id.rl_notify_msg).performClick()
        follow(nextStarted(), MessageOfNotifyActivity::class.java)

        home.findViewById<View>(R.id.rl_class_msg).performClick()
        val messages = follow(nextStarted(), MessageOfClassActivity::class.java)
        val list = messages.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("invitations") { (list.adapter?.itemCount ?: 0) == 2 }
        assertTrue(texts(list.laidOut()).contains("王老师邀请你加入3班"))

        list.findViewById<View>(R.id.tv_agree).performClick()
        waitFor("answer") { backend.lastCall("user/tClasses/joinClasses") != null }
        assertEquals("301", backend.lastCall("user/tClasses/joinClasses").param("msgId"))
        assertEquals("1", backend.lastCall("user/tClasses/joinClasses").param("isJoin"))
        waitFor("list reloaded") { texts(list.laidOut()).contains("已加入") }
        waitFor("the new class's homework on the main screen") {
            main.findViewById<RecyclerView>(R.id.question_number)?.takeIf { it.isShown }?.let { texts(it.laidOut()) }.orEmpty().contains("Unit 1 单元测试")
        }
    }

    @Test
    fun areaTabListsTheAssignmentsTeachersPushed() {
        loginAs("13800000001", "123456")
        val home = launch(MessageHomePageActivity::class.java, Intent().putExtra("id", "通知"))
        home.findViewById<View>(R.id.radio_msg_area).performClick()
        val page = home.findViewById<View>(R.id.frame_container)
        waitFor("area assignments") { texts(page).contains("七年级地区专练（一）") }
        assertEquals(View.GONE, home.findViewById<View>(R.id.ll_notice).visibility)
    }

    class Events {
        val got = mutableListOf<Any>()
        @Subscribe fun on(e: Event.ShowInviteClass) { got += e }
        @Subscribe fun on(e: Event.JumpToLogin) { got += e }
    }

    @Test
    fun pushBroadcastsReachTheScreensAsEvents() {
        val events = Events()
        EventBus.getDefault().register(events)
        try {
            val bean = """{"type":103,"title":"班级邀请","context":"王老师邀请你加入3班","classesId":"3"}"""
            fun push(type: Int, bean: String? = null) = app.sendBroadcast(
                Intent("com.syjy.student.push").setComponent(ComponentName(app, PushReceiver::class.java))
                    .putExtra("type", type).apply { if (bean != null) putExtra("bean", bean) })
            push(103, bean)
            push(108)
            waitFor("events") { events.got.size == 2 }
            assertEquals(bean, (events.got[0] as Event.ShowInviteClass).inviteBean)
            assertTrue(events.got[1] is Event.JumpToLogin)
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun newbieCourseMessagesGetARowEach() {
        val host = launch(AppCompatActivity::class.java)
        val list = RecyclerView(host).apply {
            layoutManager = LinearLayoutManager(host)
            adapter = MessageOfNewbiesCourseAdapter(mutableListOf(TestBean()))
        }
        host.setContentView(list)
        assertEquals(1, list.laidOut().childCount)
    }

    @Test
    fun beginnerTutorialOpensFromLoginAndPlaysAVideo() {
        val loginMain = launch(LoginMainActivity::class.java)
        loginMain.findViewById<View>(R.id.tv_new_course).performClick()
        follow(waitStarted(), NewBiesCourseActivity::class.java)
        val tutorials = follow(nextStarted(), BeginnerTutorialActivity::class.java)
        val list = tutorials.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("tutorials") { (list.adapter?.itemCount ?: 0) == 2 }
        assertTrue(texts(list.laidOut()).contains("如何加入班级"))

        list.getChildAt(1).findViewById<View>(R.id.cons_video).performClick()
        val started = nextStarted()
        assertEquals(backend.baseUrl() + "files/tutorial2.mp4", started?.getStringExtra("url"))
        follow(started, BeginnerTutorialDetailActivity::class.java)
        // The player gets no surface here: fetch the video it was given, as it would.
        val video = java.net.URL(started!!.getStringExtra("url")).openConnection() as java.net.HttpURLConnection
        assertEquals("video/mp4", video.contentType)
        assertTrue(video.inputStream.use { it.readBytes() }.isNotEmpty())
    }

    @Test
    fun systemMessagesShowTheirTextOrOpenTheirTarget() {
        loginAs("13800000001", "123456")
        val screen = launch(MessageOfSystemActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("system messages") { (list.adapter?.itemCount ?: 0) == 2 }
        assertTrue(texts(list.laidOut()).contains("寒假作业已发布"))

        list.getChildAt(1).performClick()
        waitFor("content") { screen.supportFragmentManager.findFragmentByTag("content_dialog") != null }
        list.getChildAt(0).performClick()
        follow(nextStarted(), MyDouActivity::class.java)
    }

    @Test
    fun aPushIsNotifiedAndItsTapOpensTheScreenForItsType() {
        PushManager.getInstance().initialize(app)
        val service = Robolectric.buildService(GeTuiIntentService::class.java).create().get()
        service.onReceiveClientId(app, "cid-42")
        assertEquals("cid-42", SPUtils.getInstance().getString("GET_TUI_ID"))

        val message = GTTransmitMessage().apply {
            payload = """{"type":102,"title":"系统通知","context":"寒假作业已发布"}""".toByteArray()
        }
        PushManager.getInstance().deliverTransmitMessage(message)
        Robolectric.buildService(GeTuiIntentService::class.java, shadowOf(app).nextStartedService).create()
            .startCommand(0, 1)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
        assertEquals("系统通知", notification.extras.getString(Notification.EXTRA_TITLE))
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MessageOfSystemActivity::class.java.name, tap.component?.className)

        // A learning report's tap opens the main screen on the homework tab; it uploads the saved
        // client id once the student is logged in.
        loginAs("13800000001", "123456")
        message.payload = """{"type":104,"title":"学情报告","context":"本周学情报告已生成"}""".toByteArray()
        PushManager.getInstance().deliverTransmitMessage(message)
        Robolectric.buildService(GeTuiIntentService::class.java, shadowOf(app).nextStartedService).create()
            .startCommand(0, 2)
        val report = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
            .contentIntent).savedIntent
        val main = launch(MainActivity::class.java, report)
        assertTrue(main.findViewById<RadioButton>(R.id.job_btn).isChecked)
        waitFor("homework tab") {
            listOf("TAB_CLASS", "TAB_HOMEWORK_FRAGMENT").any { main.supportFragmentManager.findFragmentByTag(it)?.isVisible == true }
        }
        waitFor("client id upload") { backend.lastCall("user/msg/sendCidByStudent")?.param("cid") == "cid-42" }
    }
}
