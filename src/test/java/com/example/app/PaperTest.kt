package com.example.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.main.R
import com.example.open_main.activity.ExamScoreActivity
import com.example.open_main.activity.FirstExamGuildActivity
import com.example.open_main.activity.ManMachineActivity
import com.example.open_main.activity.TestAnalysisActivity
import com.example.open_main.activity.TestInfoActivity
import com.example.open_main.activity.TestMainActivity
import com.example.open_main.activity.TestRecordActivity
import com.example.open_main.bean.CommitTestPaperBean
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.model.TestMainModel
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assume
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A paper's intro and start, doing and submitting a written paper, its score
 * and attempt records, the analysis of an attempt. Paper 9001 (lesson 2111): questions 6001-6003
 * (2 points each, answers A, B, C) and listening question 6004 (4 points, answer B).
 */
@RunWith(RobolectricTestRunner::class)
class PaperTest : AppTest() {

    @Test
    fun introShowsThePartsAndStartOpensTheWrittenPaper() {
        loginAs("13800000001", "123456")
        grantPermissions()
        val info = intro(9001)
        assertEquals("9001", backend.lastCall("exercise/testRecord/ready").param("id"))
        assertEquals("共10分", info.findViewById<TextView>(R.id.tv_total_score).text.toString())
        assertEquals("模拟考试", info.findViewById<TextView>(R.id.titile).text.toString())

        info.findViewById<View>(R.id.start_exam).performClick()
        val paper = waitStarted()
        assertEquals(TestMainActivity::class.java.name, paper.component?.className)
        assertEquals(9001L, paper.getLongExtra("testid", 0))
        assertEquals("60", paper.getStringExtra("passRate"))
    }

    @Test
    fun refusedPermissionsShowTheDialogAndOpenNothing() {
        loginAs("13800000001", "123456")
        val info = intro(9001)
        info.findViewById<View>(R.id.start_exam).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(info).lastRequestedPermission
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        waitFor("permission dialog") { info.supportFragmentManager.findFragmentByTag("dialog_permission") != null }
        assertNull(generateSequence { nextStarted() }.firstOrNull { it.component?.packageName == app.packageName })
    }

    @Test
    fun speakingPaperOpensTheFirstTimeGuideUntilItIsClosed() {
        loginAs("13800000001", "123456")
        grantPermissions()
        val info = intro(9002)
        info.findViewById<View>(R.id.start_exam).performClick()
        val guide = follow(waitStarted(), FirstExamGuildActivity::class.java)
        guide.findViewById<View>(R.id.tv_start).performClick()

        info.findViewById<View>(R.id.start_exam).performClick()
        assertEquals(ManMachineActivity::class.java.name, waitStarted().component?.className)
    }

    @Test
    fun answeringAndSubmittingTheWrittenPaperOpensItsScore() {
        // The paper screen loads and keeps its questions in ObjectBox before anything is shown.
        Assume.assumeTrue("ObjectBox's native library exists only for x86-64",
            System.getProperty("os.arch") in listOf("amd64", "x86_64"))
        loginAs("13800000001", "123456")
        grantPermissions()
        intro(9001).findViewById<View>(R.id.start_exam).performClick()
        val paper = follow(waitStarted(), TestMainActivity::class.java)
        val pager = paper.findViewById<ViewPager2>(R.id.topic_page)
        waitFor("questions") { pager.adapter?.itemCount == 2 }

        choose(paper, "Good morning!")
        choose(paper, "My")
        choose(paper, "the")
        paper.findViewById<View>(R.id.next_tab).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        choose(paper, "Blue.")
        val next = paper.findViewById<TextView>(R.id.next_tab)
        assertEquals("提交", next.text.toString())
        next.performClick()
        latestDialog()!!.findViewById<View>(R.id.select_photo).performClick()

        val score = waitStarted()
        assertEquals(ExamScoreActivity::class.java.name, score.component?.className)
        assertEquals(9001L, score.getLongExtra("paperId", 0))
        val sent = backend.lastCall("exercise/testRecord/batchInsert")
        assertEquals("2111", sent.param("classificationFourId"))
        val answers = JsonParser.parseString(sent.param("records")).asJsonArray
            .associate { it.asJsonObject["testQuestionThreeId"].asInt to it.asJsonObject["ownerAnswer"].asString }
        assertEquals(mapOf(6001 to "A", 6002 to "B", 6003 to "B", 6004 to "B"), answers)
    }

    @Test
    fun scoreShowsTheAttemptAndTheRecordsListEveryAttempt() {
        loginAs("13800000001", "123456")
        submit(6001 to "A", 6002 to "B", 6003 to "C", 6004 to "B")
        submit(6001 to "A", 6002 to "A", 6003 to "A", 6004 to "C")
        // As the paper screen opens it after the second attempt (ready's number was 2).
        val score = launch(ExamScoreActivity::class.java, Intent(app, ExamScoreActivity::class.java)
            .putExtra("classificationFourId", 2111).putExtra("number", 2).putExtra("paperId", 9001L))
        waitFor("score") { score.findViewById<TextView>(R.id.paper_score).text.isNotEmpty() }
        assertEquals("2.0", score.findViewById<TextView>(R.id.paper_score).text.toString())
        assertEquals("1", score.findViewById<TextView>(R.id.pass_times).text.toString())
        assertEquals("2", score.findViewById<TextView>(R.id.num2).text.toString())
        assertEquals("6.0", score.findViewById<TextView>(R.id.num3).text.toString())

        score.findViewById<View>(R.id.exam_record).performClick()
        val records = follow(nextStarted(), TestRecordActivity::class.java)
        val list = records.findViewById<RecyclerView>(R.id.activity_test_list)
        waitFor("records") { list.adapter?.itemCount == 2 }
        layOut(records)
        assertEquals(listOf("2.0分", "10.0分"), views(list).filter { it.id == R.id.tv_record_score }
            .map { (it as TextView).text.toString() }.toList())
    }

    @Test
    fun analysisShowsTheStandardAndTheStudentsAnswers() {
        loginAs("13800000001", "123456")
        submit(6001 to "A", 6002 to "C")
        val score = launch(ExamScoreActivity::class.java, Intent(app, ExamScoreActivity::class.java)
            .putExtra("classificationFourId", 2111).putExtra("number", 1).putExtra("paperId", 9001L))
        score.findViewById<View>(R.id.exam_analysis).performClick()
        val analysis = follow(nextStarted(), TestAnalysisActivity::class.java)
        val pager = analysis.findViewById<ViewPager2>(R.id.topic_page)
        waitFor("analysis") { pager.adapter?.itemCount == 2 }
        assertEquals("9001", backend.lastCall("exercise/testQuestionOne/getAnalyse").param("paperId"))
        assertEquals("/2", analysis.findViewById<TextView>(R.id.total_count).text.toString())

        layOut(analysis)
        fun shown(id: Int) = views(pager).filter { it.id == id }.map { (it as TextView).text.toString() }.toList()
        assertEquals(listOf("A", "B", "C"), shown(R.id.stand_answer))
        assertEquals(listOf("A", "C", "未作答"), shown(R.id.student_answer_text))
    }

    private fun grantPermissions() = shadowOf(app).grantPermissions(
        Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA
    )

    /** The intro as a lesson list opens it (NewBookUnitListActivity.getidanjump), once loaded. */
    private fun intro(testPaperId: Long): AppCompatActivity {
        nextStarted()
        val info = launch(TestInfoActivity::class.java, Intent(app, TestInfoActivity::class.java)
            .putExtra("testPaperId", testPaperId.toString()).putExtra("isExam", false))
        waitFor("intro") { info.findViewById<TextView>(R.id.tv_total_score).text.isNotEmpty() }
        return info
    }

    /** A finished attempt of paper 9001, sent as the paper screen sends it (score: the right answers' points). */
    private fun submit(vararg answers: Pair<Int, String>) {
        val right = mapOf(6001 to "A", 6002 to "B", 6003 to "C", 6004 to "B")
        val records = answers.map { (three, answer) ->
            val points = if (three == 6004) 4.0 else 2.0
            CommitTestPaperBean.Record(testQuestionThreeId = three, ownerAnswer = answer, fraction = points.toString(),
                score = (if (right[three] == answer) points else 0.0).toString(), standardAnswer = right.getValue(three))
        }
        var done = false
        TestMainModel().saveTestPaper(CommitTestPaperBean(2111, 0, records, "9001"), object : MyCallBack<SaveTestPaperBean>() {
            override fun success(data: SaveTestPaperBean?) { done = true }
            override fun fail(e: ApiException) = throw AssertionError(e.message)
        })
        waitFor("submitted") { done }
    }

    /** Taps the option with this text on the page shown. */
    private fun choose(activity: Activity, option: String) {
        layOut(activity)
        views(activity.window.decorView).first {
            it.id == R.id.item_question_list && it.findViewById<TextView>(R.id.option_content).text.toString() == option
        }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun layOut(activity: Activity) {
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 8000)
    }

    private fun views(view: View): Sequence<View> = if (view !is ViewGroup || view.visibility != View.VISIBLE) sequenceOf(view)
        else sequenceOf(view) + (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) }
}
