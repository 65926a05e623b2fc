package com.example.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.activity.ExerciseMainActivity
import com.example.open_main.activity.KeWaiReadActivity
import com.example.open_main.activity.NewBookUnitListForManMachineActivity
import com.example.open_main.activity.OneBookTypeActivity
import com.example.open_main.activity.PlayArticleActivity
import com.example.open_main.activity.TestInfoActivity
import com.example.open_main.bean.ContestPagerInfo
import com.example.open_main.bean.MsgAreaInfo
import com.example.open_main.modules.area_exercise.AreaExerciseActivity
import com.example.open_main.modules.contest_pager.ContestPagerActivity
import com.example.open_main.modules.listener.ListenerActivity
import com.example.open_main.modules.msgpractice.MsgPracticeActivity
import com.example.open_main.modules.paper_answer_viewer.PaperAnswerViewActivity
import com.example.open_main.modules.paper_listen.PaperListeneActivity
import com.example.open_main.modules.paperanswer.PaperAnswerActivity
import com.example.open_main.modules.pay.PayBottomDialogFragment
import com.example.open_main.modules.racelistener.RaceListenerActivity
import com.example.open_main.modules.train_pager.PagerTrainsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Reading, contest listening and training, newspapers, area assignments. */
@RunWith(RobolectricTestRunner::class)
class ReadingTest : AppTest() {

    /** Lays the screen out as a phone would, so pagers create their pages and lists bind rows. */
    private fun Activity.layOut() {
        window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        window.decorView.layout(0, 0, 1080, 1920)
    }

    private fun find(v: View, text: String): TextView? = when {
        v.visibility != View.VISIBLE -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Waits until the screen shows [text] and returns that view. */
    private fun Activity.shown(text: String): TextView {
        var found: TextView? = null
        waitFor("\"$text\" on screen") { layOut(); found = find(window.decorView, text); found != null }
        return found!!
    }

    private fun clickable(v: View): View? = when {
        v.hasOnClickListeners() -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { clickable(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** Taps what shows [text]: the view itself, or the list row it is in (where the row takes taps). */
    private fun Activity.tap(text: String) {
        var v: View = shown(text)
        while (!v.hasOnClickListeners() && v.parent !is RecyclerView) v = v.parent as View
        clickable(v)!!.performClick()
    }

    private fun FragmentActivity.payDialog() =
        supportFragmentManager.fragments.filterIsInstance<PayBottomDialogFragment>().firstOrNull()

    @Test
    fun readingArticleOpensItsPaper() {
        loginAs("13800000001", "123456")
        val read = launch(KeWaiReadActivity::class.java, Intent(app, KeWaiReadActivity::class.java).putExtra("flag", 0))
        read.shown("Amy 在公园里丢了小狗 Lucky。")
        read.tap("The Lost Dog")

        val article = follow(nextStarted(), PlayArticleActivity::class.java)
        article.findViewById<View>(R.id.tv_article_start).performClick()
        val info = follow(nextStarted(), TestInfoActivity::class.java)
        waitFor("paper intro") { info.findViewById<TextView>(R.id.start_exam).visibility == View.VISIBLE }
        assertEquals("9301", backend.lastCall("exercise/testRecord/ready").param("id"))
    }

    @Test
    fun dailyEnglishBookFromPracticeListsItsArticles() {
        loginAs("13800000001", "123456")
        val practice = launch(ExerciseMainActivity::class.java,
            Intent(app, ExerciseMainActivity::class.java).putExtra("type", 8).putExtra("openState", 1))
        practice.tap("每日英语 · 初中")

        val book = follow(waitStarted(), OneBookTypeActivity::class.java)
        assertEquals("311", backend.lastCall("exercise/testQuestionOne/getRead").param("id"))
        assertEquals("Greetings", book.findViewById<TextView>(R.id.titile).text.toString())
        book.tap("每日一句：How are you today?")
        assertEquals(PlayArticleActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun contestListeningPlaysTheChosenAudio() {
        loginAs("13800000001", "123456")
        val url = backend.baseUrl() + "files/contest_8001.wav"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(90000, 0))
        val listener = launch(ListenerActivity::class.java)
        listener.shown("2023年能力竞赛 初二听力")
        assertNull(find(listener.window.decorView, "2023年能力竞赛 初二答案"))
        listener.tap("2023年能力竞赛 初二听力")

        val race = follow(nextStarted(), RaceListenerActivity::class.java)
        assertEquals("2023年能力竞赛 初二听力", race.findViewById<TextView>(R.id.titile).text.toString())
        race.shown("第二节 听对话回答问题")
        race.tap("第一节 听句子选图")
        waitFor("prepared") { race.findViewById<TextView>(R.id.tv_end_time).text.toString() == "01:30" }
        assertEquals("第一节 听句子选图", race.findViewById<TextView>(R.id.tv_pager_name).text.toString())
        // a tap while it plays pauses it
        race.findViewById<View>(R.id.frame_start_pause).performClick()
        assertEquals(R.drawable.icon_extensive_review_play, shadowOf(race.findViewById<ImageView>(R.id.play_btn).drawable).createdFromResId)
    }

    @Test
    fun contestTrainingUnlockedUnitOpensItsPaper() {
        loginAs("13800000001", "123456")
        val listener = launch(ListenerActivity::class.java,
            Intent(app, ListenerActivity::class.java).putExtra("position", 1))
        listener.tap("全国中学生英语能力竞赛 初二组 训练")

        val units = follow(nextStarted(), ContestPagerActivity::class.java)
        assertEquals("204", backend.lastCall("exercise/classificationThree/pages").param("classificationTwoId"))
        units.shown("已解锁")
        units.tap("模拟卷（一）")
        val info = follow(waitStarted(), TestInfoActivity::class.java)
        waitFor("paper intro") { info.findViewById<TextView>(R.id.start_exam).visibility == View.VISIBLE }
    }

    @Test
    fun contestTrainingLockedUnitIsOrderedNotOpened() {
        loginAs("13800000001", "123456")
        val units = launch(ContestPagerActivity::class.java, Intent(app, ContestPagerActivity::class.java)
            .putExtra("info", ContestPagerInfo(204, "全国中学生英语能力竞赛 初二组 训练", 40, 20.0)))
        units.findViewById<View>(R.id.tv_pay_now).performClick()
        units.layOut()
        assertEquals("请选择要解锁的单元", latestToast())

        units.tap("模拟卷（二）")
        waitFor("price") { units.findViewById<TextView>(R.id.tv_dis_price).text.toString() == "8.00学豆" }
        assertEquals("2402", backend.lastCall("exercise/classificationThree/order/calcAmount").param("ids"))
        units.findViewById<View>(R.id.tv_pay_now).performClick()

        waitFor("pay dialog") { units.payDialog() != null }
        val order = backend.lastCall("order/add")
        assertEquals("2020", order.param("orderTypeCode"))
        assertTrue(order.param("orderItemDTOList").contains("\"2402\""))
        assertEquals("8.00", units.payDialog()!!.requireArguments().getString("price"))
        assertNull(nextStarted())
    }

    @Test
    fun newspaperListeningListsAnIssuesAudio() {
        loginAs("13800000001", "123456")
        val paper = launch(ExerciseMainActivity::class.java,
            Intent(app, ExerciseMainActivity::class.java).putExtra("type", 15).putExtra("openState", 1))
        paper.tap("报纸听力")
        paper.tap("英语周报 · 七年级")

        val issues = follow(nextStarted(), PaperListeneActivity::class.java)
        assertEquals("报纸听力", issues.findViewById<TextView>(R.id.titile).text.toString())
        issues.tap("第1期 听力")
        val race = follow(nextStarted(), RaceListenerActivity::class.java)
        race.shown("第1期 听力 Part B")
        assertEquals("111", backend.lastCall("subject/resource/item/list").param("typeId"))
    }

    @Test
    fun answersFolderOpensItsPdf() {
        loginAs("13800000001", "123456")
        val paper = launch(ExerciseMainActivity::class.java,
            Intent(app, ExerciseMainActivity::class.java).putExtra("type", 15).putExtra("openState", 1))
        paper.tap("报纸答案")
        paper.tap("能力竞赛答案 · 初中组")

        val issues = follow(nextStarted(), PaperListeneActivity::class.java)
        assertEquals("报纸答案", issues.findViewById<TextView>(R.id.titile).text.toString())
        issues.tap("2023年能力竞赛 初二答案")
        val answers = follow(nextStarted(), PaperAnswerActivity::class.java)
        answers.tap("2023年初二组 参考答案")
        val viewer = follow(nextStarted(), PaperAnswerViewActivity::class.java)
        assertEquals("2023年初二组 参考答案", viewer.findViewById<TextView>(R.id.titile).text.toString())
    }

    @Test
    fun newspaperTrainingBookOpensItsUnits() {
        loginAs("13800000001", "123456")
        val train = launch(PagerTrainsActivity::class.java)
        train.tap("英语周报 七年级 报纸训练")
        val next = nextStarted()!!
        assertEquals(NewBookUnitListForManMachineActivity::class.java.name, next.component?.className)
        assertEquals("205", next.getStringExtra("classificationTwoId"))
    }

    @Test
    fun areaAssignmentIsMarkedReadAndOpensItsPaper() {
        loginAs("13800000001", "123456")
        val area = launch(AreaExerciseActivity::class.java,
            Intent(app, AreaExerciseActivity::class.java).putExtra("type", 18).putExtra("openState", 1))
        area.findViewById<View>(R.id.radio_area_msg).performClick()
        area.tap("已过期")
        assertNull(nextStarted())
        area.tap("去练习")
        waitFor("read") { backend.lastCall("task/student/area/assignments/read") != null }
        assertEquals("9001", backend.lastCall("task/student/area/assignments/read").param("id"))

        val practice = follow(nextStarted(), MsgPracticeActivity::class.java)
        assertEquals("七年级地区专练（一）", practice.findViewById<TextView>(R.id.tv_title).text.toString())
        practice.findViewById<View>(R.id.tv_practice).performClick()
        val info = follow(waitStarted(), TestInfoActivity::class.java)
        waitFor("paper intro") { info.findViewById<TextView>(R.id.start_exam).visibility == View.VISIBLE }
        assertEquals("7001", backend.lastCall("task/assignSubject/queryDialogReady").param("id"))
    }

    @Test
    fun paidAreaAssignmentOffersToBuyItsUnit() {
        loginAs("13800000001", "123456")
        val info = MsgAreaInfo("9005", "7002", "7102", "七年级地区专练（二）", "9005", "", "王老师",
            "2024-09-25 08:00", "2024-10-08 18:00", false, 1)
        val practice = launch(MsgPracticeActivity::class.java,
            Intent(app, MsgPracticeActivity::class.java).putExtra("info", info))
        practice.findViewById<View>(R.id.tv_practice).performClick()
        waitFor("buy prompt") { practice.supportFragmentManager.findFragmentByTag("msg_practice")?.view != null }
        practice.supportFragmentManager.findFragmentByTag("msg_practice")!!.requireView()
            .findViewById<View>(R.id.tv_buy_now).performClick()

        waitFor("pay dialog") { practice.payDialog() != null }
        val order = backend.lastCall("order/add")
        assertEquals("2020", order.param("orderTypeCode"))
        assertTrue(order.param("orderItemDTOList").contains("\"2102\""))
        assertNull(nextStarted())
    }

    @Test
    fun closedAreaListNoLongerReloadsWhenAPaperIsDone() {
        loginAs("13800000001", "123456")
        val area = Robolectric.buildActivity(AreaExerciseActivity::class.java, Intent(app, AreaExerciseActivity::class.java)
            .putExtra("type", 18).putExtra("openState", 1).putExtra("position", 1)).setup()
        area.get().shown("七年级地区专练（一）")
        area.pause().stop().destroy()

        EventBus.getDefault().post(Event.RefreshTestInfo())
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, backend.calls().count { it.path == "task/student/area/assignments/list" })
    }
}
