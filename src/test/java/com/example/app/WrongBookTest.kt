package com.example.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPUtils
import com.example.main.R
import com.example.open_main.activity.ErrorProblemActivity
import com.example.open_main.activity.ErrorProblemTestMainActivity
import com.example.open_main.activity.ExamScoreActivity
import com.example.open_main.activity.KeyWordActivity
import com.example.open_main.activity.RankListActivity
import com.example.open_main.activity.ToTalRankActivity
import com.example.open_main.adapter.TestMainPageAdapter
import com.example.open_main.modules.wrong_questions.WrongQuestionActivity
import com.example.open_main.modules.wrong_questions.WrongQuestionsFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.HttpURLConnection
import java.net.URL

/** The wrong-question books, redoing and removing wrong questions, the rankings. */
@RunWith(RobolectricTestRunner::class)
class WrongBookTest : AppTest() {

    private fun grantPermissions() = shadowOf(app).grantPermissions(
        Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
    )

    /** A practice attempt as the paper screens submit it (exercise/testRecord/batchInsert): question id to score. */
    private fun submit(paperId: Long, fourId: Long, scores: Map<Long, Int>, seconds: Int = 60) {
        val records = scores.entries.joinToString(",", "[", "]") {
            """{"testQuestionThreeId":"${it.key}","score":${it.value},"ownerAnswer":"A","answerTime":$seconds}"""
        }
        val body = """{"classificationFourId":$fourId,"number":1,"paperId":$paperId,"records":$records}"""
        val c = URL(backend.baseUrl() + "exercise/testRecord/batchInsert").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("token", SPUtils.getInstance().getString("token"))
        c.outputStream.use { it.write(body.toByteArray()) }
        c.inputStream.bufferedReader().readText()
    }

    /** The texts the screen shows once laid out (lists and pagers make their rows in a layout pass). */
    private fun shown(activity: Activity, width: Int = 1080, height: Int = 8000): List<String> {
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, width, height)
        return texts(decor)
    }

    /** The texts of the shown views with this id, in layout order. */
    private fun all(activity: Activity, id: Int): List<String> {
        fun walk(v: View): List<View> = if (v is ViewGroup && v.visibility == View.VISIBLE) listOf(v) + (0 until v.childCount).flatMap { walk(v.getChildAt(it)) } else listOf(v)
        shown(activity)
        return walk(activity.window.decorView).filter { it.id == id && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() }
    }

    private fun login(phone: String, password: String) {
        loginAs(phone, password)
        nextStarted()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
    fun practiceTabListsTheWrongPaperAndDeletesAGroup() {
        login("13800000001", "123456")
        grantPermissions()
        submit(9001, 2111, mapOf(6001L to 0, 6002L to 2, 6003L to 2, 6004L to 4))
        submit(9002, 2211, mapOf(6101L to 0, 6102L to 1))
        submit(9004, 2212, mapOf(6301L to 1, 6302L to 5))
        val book = launch(WrongQuestionActivity::class.java)
        waitFor("the practice list") { shown(book).contains("一、单项选择") }
        // At the default screen size each type tab shows its whole word on one line.
        shown(book, book.resources.displayMetrics.widthPixels, book.resources.displayMetrics.heightPixels)
        val tabs = book.findViewById<TabLayout>(R.id.tab_layout)
        assertTrue((0 until tabs.tabCount).all { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab).lineCount == 1 })
        assertEquals("1", backend.lastCall("exercise/testRecord/v2/paper/queryPageBagNew").param("classiOneId"))
        assertTrue(shown(book).contains("Unit 1 单元测试"))
        assertTrue(!shown(book).contains("二、听力理解"))

        val list = book.findViewById<RecyclerView>(R.id.recycler_view)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val redo = waitStarted()
        assertEquals(ErrorProblemTestMainActivity::class.java.name, redo.component?.className)
        assertEquals(5001, redo.getIntExtra("testQuestionOneId", 0))
        assertEquals(9001, redo.getIntExtra("pid", 0))

        shown(book)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.frame_delete).performClick()
        latestDialog()!!.findViewById<View>(android.R.id.button1).performClick()
        waitFor("the delete") { latestToast() == "删除成功" }
        assertEquals("5001", backend.lastCall("exercise/testRecord/v2/deleteBagQuestionOne").param("testQuestionOneId"))
        waitFor("the emptied list") { !shown(book).contains("Unit 1 单元测试") }

        // 听说训练 opens its groups as read-aloud words: its tab lists the read-aloud questions only.
        book.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        waitFor("the 听说训练 list") { shown(book).contains("句子跟读") }
        assertEquals("3", backend.lastCall("exercise/testRecord/v2/tscs/queryPageBagNew").param("classiOneId"))
        assertTrue(!shown(book).contains("二、短文朗读"))
        val group = ArrayList<View>().also { book.window.decorView.findViewsWithText(it, "句子跟读", View.FIND_VIEWS_WITH_TEXT) }
            .first { (it as TextView).text.toString() == "句子跟读" }
        generateSequence(group) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        val words = follow(waitStarted(), KeyWordActivity::class.java)
        waitFor("the wrong sentence") { words.findViewById<ViewPager2>(R.id.topic_page).adapter?.itemCount == 1 }
        assertEquals("5301", backend.lastCall("exercise/testRecord/v2/tscs/queryBagForWords").param("testQuestionOneId"))
    }

    @Test
    fun olderBookOpensTheWordGroupInKeyWordActivity() {
        login("13800000001", "123456")
        grantPermissions()
        submit(9004, 2311, mapOf(6301L to 1, 6302L to 5))
        val book = launch(ErrorProblemActivity::class.java)
        waitFor("the words list") { shown(book).contains("Section A 句子跟读") }
        assertEquals("1", backend.lastCall("exercise/testRecord/queryPageBagNew").param("paperType"))

        book.findViewById<View>(R.id.add_or_remove_layout).performClick()
        waitFor("the groups") { shown(book).contains("句子跟读") }
        book.findViewById<TextView>(R.id.unit_name).performClick()
        val words = follow(waitStarted(), KeyWordActivity::class.java)
        waitFor("the wrong words") { backend.lastCall("exercise/testRecord/v2/tscs/queryBagForWords") != null }
        assertEquals("5301", backend.lastCall("exercise/testRecord/v2/tscs/queryBagForWords").param("testQuestionOneId"))
        assertEquals("9004", backend.lastCall("exercise/testRecord/v2/tscs/queryBagForWords").param("paperId"))
        val pages = words.findViewById<ViewPager2>(R.id.topic_page)
        waitFor("one wrong word") { pages.adapter?.itemCount == 1 }

        // WrongQuestionsTabFragment can open it with no groups: it opens empty, and remove has nothing to take out.
        val empty = launch(KeyWordActivity::class.java, Intent(app, KeyWordActivity::class.java).putExtra("sonStr", "[]"))
        empty.findViewById<View>(R.id.remove_btn).performClick()
        latestDialog()!!.findViewById<View>(android.R.id.button1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(empty.isFinishing)
    }

    @Test
    fun redoShowsOnlyTheWrongQuestionsReachesItsScoreAndRemoveTakesThemOut() {
        login("13800000001", "123456")
        grantPermissions()
        submit(9001, 2111, mapOf(6001L to 0, 6002L to 0, 6003L to 2, 6004L to 4))
        // a group the book doesn't hold never loads: next has no page to go to
        launch(ErrorProblemTestMainActivity::class.java, Intent(app, ErrorProblemTestMainActivity::class.java)
            .putExtra("testQuestionOneId", 1)).findViewById<View>(R.id.next_tab).performClick()
        val redo = launch(ErrorProblemTestMainActivity::class.java, Intent(app, ErrorProblemTestMainActivity::class.java)
            .putExtra("testQuestionOneId", 5001).putExtra("title", "一、单项选择").putExtra("pid", 9001))
        val pages = redo.findViewById<ViewPager2>(R.id.topic_page)
        waitFor("the wrong group") { pages.adapter?.itemCount == 1 }
        assertEquals("5001", backend.lastCall("exercise/testRecord/queryBag").param("testQuestionOneId"))
        assertEquals(listOf(6001L, 6002L), (pages.adapter as TestMainPageAdapter).data[0].testQuestionThreeVOList.map { it.httpid })

        // An answered question shows its score under it (6001: answer A, 2 points).
        shown(redo)
        val option = ArrayList<View>().also { redo.window.decorView.findViewsWithText(it, "Good morning!", View.FIND_VIEWS_WITH_TEXT) }.single()
        generateSequence(option) { it.parent as? View }.first { it.id == R.id.item_question_list }.performClick()
        waitFor("the question's score") {
            shown(redo)
            ArrayList<View>().also { redo.window.decorView.findViewsWithText(it, "2.0分", View.FIND_VIEWS_WITH_TEXT) }
                .any { (it.parent as View).findViewById<View>(R.id.answer_remark).visibility == View.VISIBLE }
        }

        redo.findViewById<View>(R.id.copy_text).performClick()
        latestDialog()!!.findViewById<View>(R.id.select_photo).performClick()
        val score = follow(waitStarted(), ExamScoreActivity::class.java)
        assertEquals("9001", backend.lastCall("exercise/testRecord/batchInsert").param("paperId"))
        // the paper's second attempt: the two questions redone, the first one right (the first attempt scored 6)
        waitFor("the redo's score") { score.findViewById<TextView>(R.id.num2).text.toString() == "2" }
        assertEquals("2.0", score.findViewById<TextView>(R.id.paper_score).text.toString())

        redo.findViewById<View>(R.id.remove_btn).performClick()
        waitFor("the removal") { redo.isFinishing }
        assertEquals("9001", backend.lastCall("exercise/testRecord/v2/deleteBagQuestionOne").param("testPaperId"))
    }

    @Test
    fun recreatedBookKeepsOneFragmentPerTab() {
        login("13800000001", "123456")
        val book = Robolectric.buildActivity(WrongQuestionActivity::class.java).setup()
        book.get().findViewById<View>(R.id.ll_wrong_home_work).performClick()
        book.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, book.get().supportFragmentManager.fragments.filterIsInstance<WrongQuestionsFragment>().size)
    }

    @Test
    fun rankingsOrderStudentsByScoreAndShowTheirOwnPlace() {
        login("13800000002", "654321")
        submit(9001, 2111, mapOf(6001L to 2, 6002L to 2, 6003L to 2, 6004L to 4))
        SPUtils.getInstance().remove("token")
        login("13800000001", "123456")
        submit(9001, 2111, mapOf(6001L to 0, 6002L to 2, 6003L to 2, 6004L to 4))

        val rank = launch(RankListActivity::class.java, Intent(app, RankListActivity::class.java)
            .putExtra("classificationFourId", "2111").putExtra("testPaperId", "9001"))
        waitFor("the paper ranking") { shown(rank).contains("李明") }
        // the list's rows, best first, then the student's own row below the list
        assertEquals(listOf("13800000002", "李明", "李明"), all(rank, R.id.user_name))
        assertEquals(listOf("10分", "8分", "8分"), all(rank, R.id.student_score))
        assertEquals(View.VISIBLE, rank.findViewById<View>(R.id.item_rank_list).visibility)

        val total = launch(ToTalRankActivity::class.java)
        waitFor("the overall ranking") { shown(total); total.findViewById<TextView>(R.id.rank_text).text.toString() == "2" }
        assertEquals(listOf("10", "8", "8"), all(total, R.id.total_score))
    }
}
