package com.example.app

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.sharesdk.framework.ShareSDK
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.activity.ExamInfoActivity
import com.example.open_main.activity.ExamListActivity
import com.example.open_main.activity.ExamSignUpActivity
import com.example.open_main.activity.ManMachineActivity
import com.example.open_main.activity.TestAnalysisActivity
import com.example.open_main.activity.TestInfoActivity
import com.example.open_main.bean.OrderBean
import com.example.open_main.bean.SubmitWriteExamBean
import com.example.open_main.model.TestMainModel
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.open_main.fragment.ExamFragment
import com.example.common.util.FileUtils
import com.example.open_main.modules.admission.AdmissionActivity
import com.example.open_main.modules.admissiontips.AdmissionTipsActivity
import com.example.open_main.modules.awardcertificate.AwardCertificateActivity
import com.example.open_main.modules.examdetail.ExamDetailActivity
import com.example.open_main.modules.examresult.ExamResultActivity
import com.example.open_main.modules.microphone.MicrophoneActivity
import com.example.open_main.modules.mine.MineFragment
import com.example.open_main.modules.exam_tea.ExamTeaActivity
import com.example.open_main.modules.mycompetition.MyCompetitionActivity
import com.example.open_main.modules.pay.PayBottomDialogFragment
import com.example.open_main.modules.picbrowse.PicBrowseActivity
import com.example.open_main.modules.scorequery.ScoreQueryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import java.io.File
import java.time.Duration
import kotlin.math.sin

/** Contests, stages and details; registration and its fee; the exam, written and oral; results and analysis; documents; teacher exams. */
@RunWith(RobolectricTestRunner::class)
class ContestTest : AppTest() {

    private fun RecyclerView.row(text: String): View {
        measure(0, 0); layout(0, 0, 1080, 6000)
        return (0 until childCount).map { getChildAt(it) }.first { row -> texts(row).any { text in it } }
    }

    /** The stages of contest 301, opened from the Exam tab as the user taps it. */
    private fun openContest(): ExamListActivity {
        val host = launch(AppCompatActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ExamFragment()).commitNow()
        val contests = host.findViewById<RecyclerView>(R.id.exam_list)
        waitFor("contests") { contests.adapter!!.itemCount == 2 }
        contests.row("2026年全国中学生英语能力竞赛").findViewById<View>(R.id.cons_item).performClick()
        val stages = follow(nextStarted(), ExamListActivity::class.java)
        waitFor("stages") { stages.findViewById<RecyclerView>(R.id.exam_list).adapter!!.itemCount == 2 }
        return stages
    }

    /** Fills the registration form of stage 3011 (fee 30) and submits it: the fee order opens. */
    private fun register(stages: ExamListActivity): PayBottomDialogFragment {
        stages.findViewById<RecyclerView>(R.id.exam_list).row("立即报名").findViewById<View>(R.id.sign_up_btn).performClick()
        val form = follow(nextStarted(), ExamSignUpActivity::class.java)
        assertEquals("点击立即报名(￥30.0)", form.findViewById<TextView>(R.id.btn_commit).text.toString())
        waitFor("areas") { form.datums != null }
        form.findViewById<EditText>(R.id.hint_text).setText("李明")
        form.findViewById<EditText>(R.id.phone_num).setText("13800000001")
        form.findViewById<View>(R.id.select_class).performClick()
        assertEquals("请先选择年级", latestToast())
        fun pick(row: Int) {
            val before = latestDialog()
            form.findViewById<View>(row).performClick()
            waitFor("picker") { latestDialog() !== before && latestDialog()!!.isShowing }
            latestDialog()!!.findViewById<View>(R.id.okbtn).performClick()
        }
        listOf(R.id.select_area, R.id.select_school, R.id.selct_grade, R.id.select_class).forEach(::pick)
        // another school: the class picked for the last one is gone
        pick(R.id.select_school)
        assertEquals("", form.findViewById<TextView>(R.id.class_name).text.toString())
        pick(R.id.select_class)
        form.findViewById<View>(R.id.btn_commit).performClick()
        waitFor("fee order") { form.supportFragmentManager.findFragmentByTag("dialog") != null }
        return form.supportFragmentManager.findFragmentByTag("dialog") as PayBottomDialogFragment
    }

    @Test
    fun examTabOpensAContestsStagesDetailsAndItsPictures() {
        loginAs("13800000001", "123456")
        val stages = openContest()
        val list = stages.findViewById<RecyclerView>(R.id.exam_list)
        list.row("参赛阶段：复赛")
        assertTrue(texts(list).containsAll(listOf("参赛阶段：初赛", "立即报名", "参赛阶段：复赛")))

        stages.findViewById<View>(R.id.exam_analysis).performClick()
        val details = follow(nextStarted(), ExamInfoActivity::class.java)
        val page = shadowOf(details.findViewById<WebView>(R.id.text_content))
        assertTrue(page.lastLoadDataWithBaseURL.data.contains("初赛为笔试"))
        val pictures = "https://file.contest.example/poster1.png,https://file.contest.example/poster2.png,"
        page.getJavascriptInterface("imagelistner").javaClass.getMethod("openImage", String::class.java, String::class.java)
            .invoke(page.getJavascriptInterface("imagelistner"), pictures, "https://file.contest.example/poster2.png")
        val browser = follow(nextStarted(), PicBrowseActivity::class.java)
        assertEquals("2 / 2", browser.findViewById<TextView>(R.id.tv_position).text.toString())
    }

    @Test
    fun registeringForAPaidStageOrdersTheFeeWhichStaysUnpaid() {
        loginAs("13800000001", "123456")
        val stages = openContest()
        val pay = register(stages)
        val join = backend.lastCall("exam/v2/student/join")
        assertEquals("330102", join.param("regionDistrictId"))
        assertEquals("李明", join.param("realname"))
        val order = backend.lastCall("order/add")
        assertEquals("1002", order.param("orderTypeCode"))
        assertTrue(order.param("orderItemDTOList").contains("\"itemPrice\":\"30.0\""))
        assertEquals("订单金额 30.00 元", (pay.requireArguments().getSerializable("info") as OrderBean.Data).content)

        stages.onEvent(Event.ReFreshExamList())
        waitFor("unpaid stage") { texts(stages.findViewById(R.id.exam_list)).contains("继续报名") }
    }

    /** Registers for stage 3011, pays the fee and opens the stage's papers past the grade check. */
    private fun paidExam(): ExamDetailActivity {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE)
        loginAs("13800000001", "123456")
        val stages = openContest()
        val pay = register(stages)
        // the sign-up's own refresh, sent before the fee was paid, must not answer after the one below
        waitFor("unpaid stage") { texts(stages.findViewById(R.id.exam_list)).contains("继续报名") }
        assertTrue(backend.payOrder((pay.requireArguments().getSerializable("info") as OrderBean.Data).orderId))
        stages.onEvent(Event.ReFreshExamList())
        waitFor("exam open") { texts(stages.findViewById(R.id.exam_list)).contains("开始考试") }
        stages.findViewById<RecyclerView>(R.id.exam_list).row("开始考试").findViewById<View>(R.id.sign_up_btn).performClick()
        latestDialog()!!.findViewById<View>(R.id.tv_confirm).performClick()
        val detail = follow(nextStarted(), ExamDetailActivity::class.java)
        // the written group (a title row and its paper) and the oral group (one row)
        waitFor("papers") { detail.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 3 }
        return detail
    }

    @Test
    fun aPaidRegistrationStartsTheExamAfterTheGradeCheck() {
        val detail = paidExam()
        val papers = detail.findViewById<RecyclerView>(R.id.recycler_view)
        papers.row("Unit 1 单元测试").findViewById<View>(R.id.tv_exam_child_written).performClick()
        val intro = follow(nextStarted(), TestInfoActivity::class.java)
        waitFor("paper intro") { intro.findViewById<TextView>(R.id.tv_total_score).text.isNotEmpty() }
        assertEquals("9001", backend.lastCall("exam/v2/paper/ready").param("testPaperId"))

        // The one attempt handed in (as the paper screen sends it), scored by the stand-in's key (6001 is A,
        // 6002 is B, 2 points each) whatever key and points the request carries; a retake costs 5 yuan: order 2002.
        var saved: String? = null
        TestMainModel().commitExamPager(SubmitWriteExamBean(301, 1, 9001, listOf(
            SubmitWriteExamBean.WriteRecord("9", "B", "B", 0, 0, 6001, "单项选择", 1, null),
            SubmitWriteExamBean.WriteRecord("2", "B", "C", 0, 0, 6002, "单项选择", 1, null)),
            0, 3011, "601", 501), object : MyCallBack<String>() {
            override fun success(data: String?) { saved = data }
            override fun fail(e: ApiException) = throw AssertionError(e.message)
        })
        waitFor("answers saved") { saved != null }
        assertEquals("2.0", saved)
        detail.onEvent(Event.ReFreshExamList())
        waitFor("retake offer") { runCatching { papers.row("已完成") }.isSuccess }
        papers.row("已完成").findViewById<View>(R.id.tv_exam_child_pay).performClick()
        (latestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("retake order") { backend.lastCall("order/add")?.param("orderTypeCode") == "2002" }
        assertTrue(backend.lastCall("order/add").param("orderItemDTOList").contains("\"itemPrice\":\"5.0\""))
        waitFor("retake pay sheet") { detail.supportFragmentManager.findFragmentByTag("dialog") != null }
        val retake = (detail.supportFragmentManager.findFragmentByTag("dialog") as PayBottomDialogFragment).requireArguments().getSerializable("info") as OrderBean.Data
        assertEquals("订单金额 5.00 元", retake.content)

        assertTrue(backend.payOrder(retake.orderId))
        detail.onEvent(Event.ReFreshExamList())
        waitFor("paid retake") { texts(papers.row("Unit 1 单元测试")).contains("剩余：1次机会") }
    }

    @Test
    fun oralPartIsRecordedAndScoredByTheStandIn() {
        // The paper's audio downloads through OkDownload and plays through MediaPlayer; the microphone hears
        // a tone while speaking is true, else silence.
        OkDownloadProvider.context = app
        OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        var speaking = true
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                for (i in 0 until size) data[offset + i] = if (speaking) (8000 * sin(i * 0.17)).toInt().toShort() else 0
                return size
            }
        })
        val detail = paidExam()
        detail.findViewById<RecyclerView>(R.id.recycler_view).row("初赛口语").findViewById<View>(R.id.tv_exam_start).performClick()
        val intro = follow(nextStarted(), TestInfoActivity::class.java)
        waitFor("paper intro") { intro.findViewById<View>(R.id.start_exam).visibility == View.VISIBLE }
        intro.findViewById<View>(R.id.start_exam).performClick()
        val mic = follow(waitStarted(), MicrophoneActivity::class.java)
        mic.findViewById<View>(R.id.card_start_record).performClick()
        Thread.sleep(1500)
        waitFor("recording") { true }
        mic.findViewById<View>(R.id.waveLineView).performClick()
        waitFor("voice heard") { mic.findViewById<View>(R.id.tv_start_exam).visibility == View.VISIBLE }
        mic.findViewById<View>(R.id.tv_start_exam).performClick()
        speaking = false
        val machine = follow(nextStarted(), ManMachineActivity::class.java)
        ShadowChoreographer.setPaused(true)

        // Silent on the listening choice (6101), reading the passage aloud (6102); the paper runs a second at a time.
        val pager = machine.findViewById<ViewPager2>(R.id.topic_page)
        val stop = machine.findViewById<View>(R.id.record_img)
        for (second in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
            if (backend.lastCall("exam/eval") != null) break
            if (stop.visibility == View.VISIBLE) {
                speaking = pager.currentItem == 1
                Thread.sleep(1000)
                waitFor("recording") { true }
                stop.performClick()
            }
        }
        val eval = backend.lastCall("exam/eval") ?: throw AssertionError("the oral part was not submitted")
        assertEquals("504", eval.param("groupId"))
        assertEquals("9002", eval.param("paperId"))
        ExamResultActivity.openActivity(detail, "301", "3011", "504")
        val results = follow(nextStarted(), ExamResultActivity::class.java)
        // frames and timers come only as the clock moves on (paused above)
        waitFor("oral score") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            results.findViewById<TextView>(R.id.tv_exam_score).text.toString() == "5"
        }
    }

    @Test
    fun finishedStageShowsScoresAndAttempts() {
        loginAs("13800000001", "123456")
        val scores = launch(ScoreQueryActivity::class.java)
        waitFor("scores") { scores.findViewById<TextView>(R.id.score_write).text.toString() == "86.5分" }
        assertEquals("准考证号：KS3021001", scores.findViewById<TextView>(R.id.tv_card_number).text.toString())
        assertEquals("晋级复赛", scores.findViewById<TextView>(R.id.score_listener_result).text.toString())

        ExamResultActivity.openActivity(scores, "302", "3021", "502")
        val results = follow(nextStarted(), ExamResultActivity::class.java)
        waitFor("results") { results.findViewById<TextView>(R.id.tv_exam_score).text.toString() == "86.5" }
        val attempts = results.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("attempt") { texts(attempts).contains("第1次答题") }

        attempts.row("第1次答题").findViewById<View>(R.id.tv_analysis).performClick()
        val analysis = follow(nextStarted(), TestAnalysisActivity::class.java)
        val pager = analysis.findViewById<ViewPager2>(R.id.topic_page)
        waitFor("analysis") { pager.adapter?.itemCount == 2 }
        assertEquals("/2", analysis.findViewById<TextView>(R.id.total_count).text.toString())
        analysis.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 8000) }
        fun shown(id: Int, v: View = pager): List<String> = if (v.id == id && v is TextView) listOf(v.text.toString())
            else if (v is ViewGroup && v.visibility == View.VISIBLE) (0 until v.childCount).flatMap { shown(id, v.getChildAt(it)) } else emptyList()
        assertEquals(listOf("A", "B", "C"), shown(R.id.stand_answer))
        assertEquals(listOf("A", "C", "C"), shown(R.id.student_answer_text))
    }

    @Test
    fun aMissingTicketShowsTheScreensErrorInsteadOfAFile() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        loginAs("13800000001", "123456")
        launch(MyCompetitionActivity::class.java).findViewById<View>(R.id.tv_println_number).performClick()
        follow(nextStarted(), AdmissionTipsActivity::class.java).findViewById<View>(R.id.tv_println_admission).performClick()
        val ticket = follow(nextStarted(), AdmissionActivity::class.java)
        // nodata_layout shows from the start: the screen's empty text tells the reply has come
        val tips = ticket.findViewById<TextView>(R.id.tv_empty_tips)
        waitFor("no ticket") { tips.text.isNotEmpty() }
        assertEquals("暂无准考证", tips.text.toString())
        assertEquals(View.VISIBLE, ticket.findViewById<View>(R.id.nodata_layout).visibility)
        assertEquals(View.GONE, ticket.findViewById<View>(R.id.tv_save).visibility)
        assertTrue(File(FileUtils.getDownloadDir()).listFiles().orEmpty().none { it.name.endsWith("准考证.pdf") })
    }

    @Test
    fun awardCertificateIsDownloadedAndSharedToWeChat() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        loginAs("13800000001", "123456")
        launch(MyCompetitionActivity::class.java).findViewById<View>(R.id.tv_println_book).performClick()
        val awards = follow(nextStarted(), AwardCertificateActivity::class.java)
        val list = awards.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("awards") { list.adapter!!.itemCount == 1 }
        list.row("一等奖").performClick()
        val certificate = follow(nextStarted(), AdmissionActivity::class.java)
        waitFor("certificate file") { certificate.findViewById<View>(R.id.tv_save).visibility == View.VISIBLE }
        ShareSDK.clearShared()
        certificate.findViewById<View>(R.id.tv_save).performClick()
        val file = File(ShareSDK.getShared().single().params.filePath)
        assertTrue(String(file.readBytes(), Charsets.ISO_8859_1).startsWith("%PDF") && file.name.endsWith("获奖证书.pdf"))
    }

    @Test
    fun teacherExamsAreReachedFromMineAndUseTheirOwnEndpoints() {
        loginAs("13800000001", "123456") // accountType 4
        val host = launch(AppCompatActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        host.findViewById<View>(R.id.ll_exam).performClick()
        val exams = follow(nextStarted(), ExamTeaActivity::class.java)
        val list = exams.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor("teacher exams") { list.adapter!!.itemCount == 1 }
        list.row("七年级期中模拟考试").findViewById<View>(R.id.cons_item).performClick()
        val stages = follow(nextStarted(), ExamListActivity::class.java)
        waitFor("stages") { texts(stages.findViewById(R.id.exam_list)).contains("立即报名") }
        assertEquals("401", backend.lastCall("exam/v4/stage/list").param("examId"))
    }
}
