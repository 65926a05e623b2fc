package com.example.app

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.main.R
import com.example.open_main.activity.CompletedHomeWorkActivity
import com.example.open_main.activity.ErrorProblemTestMainActivity
import com.example.open_main.activity.GrowthRecordActivity
import com.example.open_main.activity.HomeWorkKeyWordActivity
import com.example.open_main.activity.HomeWorkKeyWordJieXiActivity
import com.example.open_main.activity.HomeWorkRecordActivity
import com.example.open_main.activity.HomeWorkResultActivity
import com.example.open_main.activity.JoinClassActivity
import com.example.open_main.activity.KeyWordActivity
import com.example.open_main.activity.MyClassActivity
import com.example.open_main.activity.NewBookUnitListForManMachineActivity
import com.example.open_main.activity.PayForVipActivity
import com.example.open_main.activity.TestAnalysisActivity
import com.example.open_main.activity.TestInfoActivity
import com.example.open_main.fragment.BanWorkFragment
import com.example.open_main.fragment.MyClassFragment
import com.example.open_main.modules.wrong_questions.WrongQuestionActivity
import com.github.mikephil.charting.charts.LineChart
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** The class, homework list, result, completed homework, growth chart and records, and the homework tab of the wrong-question book. */
@RunWith(RobolectricTestRunner::class)
class HomeworkTest : AppTest() {

    private fun shown(activity: Activity): List<String> {
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 8000)
        return texts(decor)
    }

    private fun RecyclerView.row(text: String): View {
        measure(0, 0); layout(0, 0, 1080, 8000)
        return (0 until childCount).map { getChildAt(it) }.first { row -> texts(row).any { text in it } }
    }

    private fun login() {
        loginAs("13800000001", "123456")
        nextStarted()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
    }

    private fun join(screen: JoinClassActivity, classesNo: String, mobile: String) {
        screen.findViewById<EditText>(R.id.et_class_no).setText(classesNo)
        screen.findViewById<EditText>(R.id.et_teacher_mobile).setText(mobile)
        screen.findViewById<View>(R.id.btn_join).performClick()
    }

    private fun inClass3() {
        login()
        join(launch(JoinClassActivity::class.java), "20230003", "13900000003")
        waitFor("joined") { latestToast() == "加入班级成功" }
    }

    private fun <T : Fragment> host(fragment: T): AppCompatActivity {
        val host = launch(AppCompatActivity::class.java)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    @Test
    fun joinByNumberThenRenameAndLeaveTheClass() {
        login()
        val mine = launch(MyClassActivity::class.java, Intent().putExtra("title", "我的班级"))
        waitFor("no class") { shown(mine).contains("暂无班级") }
        mine.findViewById<View>(R.id.right_text).performClick()
        val started = nextStarted()
        assertEquals(false, started!!.getBooleanExtra("hasClass", true))
        val joining = follow(started, JoinClassActivity::class.java)
        join(joining, "", "")
        assertEquals("请输入班级号", latestToast())
        join(joining, "20230003", "13900000009")
        waitFor("refused") { latestToast() == "老师手机号不正确" }
        join(joining, "20230003", "13900000003")
        waitFor("joined") { joining.isFinishing }
        waitFor("class shown") { shown(mine).containsAll(listOf("3班", "班级号：20230003", "老师：王老师")) }

        mine.findViewById<RecyclerView>(R.id.class_list).row("3班").findViewById<View>(R.id.change_name).performClick()
        val rename = latestDialog() as AlertDialog
        (rename.findViewById<View>(android.R.id.custom) as android.view.ViewGroup).getChildAt(0).let { (it as EditText).setText("李小明") }
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("renamed") { shown(mine).contains("我的姓名：李小明") }
        assertEquals("李小明", backend.lastCall("user/stStudent/changeName").param("name"))

        mine.findViewById<RecyclerView>(R.id.class_list).row("3班").findViewById<View>(R.id.exit_class).performClick()
        (latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("left") { mine.isFinishing }
        assertEquals("已退出班级", latestToast())
    }

    @Test
    fun noClassTabJoinsAClassAndASecondOneIsRefused() {
        login()
        val tab = host(MyClassFragment())
        tab.findViewById<View>(R.id.join_class).performClick()
        join(follow(nextStarted(), JoinClassActivity::class.java), "20230005", "13900000005")
        waitFor("joined") { latestToast() == "加入班级成功" }

        val again = launch(JoinClassActivity::class.java)
        join(again, "20230003", "13900000003")
        waitFor("refused") { latestToast() == "你已加入班级，请先退出当前班级" }
    }

    @Test
    fun homeworkTabChecksTheRightAndOpensThePaperIntro() {
        inClass3()
        val tab = host(BanWorkFragment())
        val list = tab.findViewById<RecyclerView>(R.id.question_number)
        waitFor("homework") { list.adapter!!.itemCount == 3 }
        assertTrue(shown(tab).containsAll(listOf("Unit 1 单元测试", "竞赛模拟卷（一）", "Unit 1 单词跟读", "去练习")))
        assertTrue(!shown(tab).contains("Unit 2 单元测试"))

        list.row("Unit 1 单元测试").performClick()
        val paper = waitStarted()
        assertEquals("5001", backend.lastCall("task/assignStudent/checkRight").param("assignId"))
        assertEquals("5001", paper.getStringExtra("homeWorkId"))
        val intro = follow(paper, TestInfoActivity::class.java)
        waitFor("paper intro") { backend.lastCall("task/assignSubject/queryDialogReady") != null && shown(intro).any { "单项选择" in it } }

        list.row("Unit 1 单词跟读").performClick()
        val words = waitStarted()
        assertEquals(HomeWorkKeyWordActivity::class.java.name, words.component?.className)
        assertEquals(5005L, words.getLongExtra("homeWorkId", 0))
        assertEquals(listOf(71001L, 71002L, 71003L), words.getLongArrayExtra("smallQuest")!!.toList())

        list.row("竞赛模拟卷（一）").performClick()
        waitFor("VIP dialog") { backend.lastCall("task/assignStudent/checkRight").param("assignId") == "5004" && latestDialog()?.isShowing == true }
        latestDialog()!!.findViewById<View>(R.id.click_layout).performClick()
        follow(nextStarted(), PayForVipActivity::class.java)
    }

    @Test
    fun wordHomeworkPagesByTopicTypeIsSubmittedAndAnalysed() {
        inClass3()
        val tab = host(BanWorkFragment())
        val list = tab.findViewById<RecyclerView>(R.id.question_number)
        waitFor("homework") { list.adapter!!.itemCount == 3 }
        list.row("Unit 1 单词跟读").performClick()
        val words = follow(waitStarted(), HomeWorkKeyWordActivity::class.java)
        val pages = words.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.topic_page)
        waitFor("word pages") { pages.adapter!!.itemCount == 2 && shown(words).containsAll(listOf("单词跟读", "句子跟读", "apple", "banana")) }
        val sentences = ArrayList<View>()
        words.window.decorView.findViewsWithText(sentences, "句子跟读", View.FIND_VIEWS_WITH_TEXT)
        sentences.first().performClick()
        assertEquals(1, pages.currentItem)

        words.findViewById<View>(R.id.copy_text).performClick()
        latestDialog()!!.findViewById<View>(R.id.select_photo).performClick()
        val result = follow(waitStarted(), HomeWorkResultActivity::class.java)
        val records = backend.lastCall("task/assignRecord/batchInsert").param("records")
        assertTrue(listOf("71001", "71002", "71003").all { "\"subjectSubId\":$it" in records })
        assertEquals("6005", result.intent.getStringExtra("assignClassesId"))
        waitFor("result") { shown(result).containsAll(listOf("0.0", "3", "您提交的作业未达到老师要求")) }

        // The analysis is for VIP students: this one gets the VIP dialog, a VIP one the words as below.
        result.findViewById<View>(R.id.send_btn).performClick()
        assertTrue(latestDialog()!!.isShowing && nextStarted() == null)
        val analysis = launch(HomeWorkKeyWordJieXiActivity::class.java, Intent().putExtra("homeWorkId", 6005L).putExtra("title", "作业详情"))
        waitFor("analysed words") { shown(analysis).containsAll(listOf("单词跟读", "apple", "0.0")) }
        assertEquals("6005", backend.lastCall("task/assignRecord/wordQuery").param("assignClassesId"))
    }

    @Test
    fun completedHomeworkOpensItsResultAndIsDeletedInManageMode() {
        inClass3()
        val done = launch(CompletedHomeWorkActivity::class.java, Intent().putExtra("title", "已完成").putExtra("state", 2))
        val list = done.findViewById<RecyclerView>(R.id.completed_list)
        waitFor("completed homework") { list.adapter!!.itemCount == 2 }
        assertEquals("2", backend.lastCall("task/assignStudent/v2/queryPageByStudent").param("state"))

        list.row("Unit 2 单元测试").performClick()
        val result = follow(nextStarted(), HomeWorkResultActivity::class.java)
        waitFor("score") { shown(result).containsAll(listOf("7.0", "9分0秒", "3", "恭喜你已经完成老师布置的作业")) }
        assertEquals("6002", backend.lastCall("task/assignRecord/getAnalyse").param("assignClassesId"))
        result.findViewById<View>(R.id.rl_to_module).performClick()
        val practice = waitStarted()
        assertEquals(NewBookUnitListForManMachineActivity::class.java.name, practice.component?.className)
        assertEquals("201", practice.getStringExtra("classificationTwoId"))
        assertEquals(2102, practice.getIntExtra("id", 0))
        // 重做 opens this homework's paper each time, not only the first
        result.findViewById<View>(R.id.pre_view).performClick()
        nextStarted()
        result.findViewById<View>(R.id.pre_view).performClick()
        val redo = nextStarted()!!
        assertEquals(TestInfoActivity::class.java.name, redo.component?.className)
        assertEquals(6002L, redo.getLongExtra("assignClassesId", 0))

        done.findViewById<View>(R.id.right_text1).performClick()
        done.findViewById<View>(R.id.delete_red).performClick()
        assertEquals("请选择要删除的作业", latestToast())
        list.row("Unit 2 单元测试").findViewById<View>(R.id.view_1).performClick()
        done.findViewById<View>(R.id.delete_red).performClick()
        waitFor("deleted") { latestToast() == "删除成功" }
        assertEquals("5002-1001", backend.lastCall("task/assignStudent/delete").param("ids"))
        waitFor("list reloaded") { list.adapter!!.itemCount == 1 }
        assertTrue(!shown(done).contains("Unit 2 单元测试"))
    }

    @Test
    fun growthRecordChartsThisMonthsResults() {
        inClass3()
        val growth = launch(GrowthRecordActivity::class.java, Intent().putExtra("name", "个人成长记录"))
        val chart = growth.findViewById<LineChart>(R.id.chart)
        waitFor("growth") { chart.data != null }
        assertEquals(2, chart.data.entryCount)
        assertTrue(shown(growth).containsAll(listOf("2", "68.3", "7")))
    }

    @Test
    fun homeworkRecordsListPaperAttemptsAndOpenTheirAnalysis() {
        login()
        val body = """{"classificationFourId":2111,"number":1,"paperId":9001,"records":[{"testQuestionThreeId":"6001","score":2,"ownerAnswer":"A","answerTime":30}]}"""
        val c = URL(backend.baseUrl() + "exercise/testRecord/batchInsert").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("token", SPUtils.getInstance().getString("token"))
        c.outputStream.use { it.write(body.toByteArray()) }
        c.inputStream.bufferedReader().readText()

        val records = launch(HomeWorkRecordActivity::class.java)
        val list = records.findViewById<RecyclerView>(R.id.record_list)
        waitFor("paper records") { shown(records).contains("Unit 1 单元测试") }
        list.row("Unit 1 单元测试").performClick()
        val analysis = nextStarted()!!
        assertEquals(TestAnalysisActivity::class.java.name, analysis.component?.className)
        assertEquals(9001L, analysis.getLongExtra("paperId", 0))

        records.findViewById<View>(R.id.tab_machine).performClick()
        waitFor("man-machine records") { backend.lastCall("exercise/testRecord/queryByMachine") != null && shown(records).contains("暂无记录") }
    }

    @Test
    fun wrongBookHomeworkTabListsHomeworkWithWrongAnswersToRedoAndRemove() {
        inClass3()
        val book = launch(WrongQuestionActivity::class.java)
        book.findViewById<View>(R.id.ll_wrong_home_work).performClick()
        waitFor("wrong homework") { shown(book).contains("Unit 2 单词跟读") }
        assertEquals("1", backend.lastCall("task/student/assignments/errBag/queryPage").param("type"))

        val row = book.window.decorView.let { decor -> ArrayList<View>().also { decor.findViewsWithText(it, "Unit 2 单词跟读", View.FIND_VIEWS_WITH_TEXT) } }.first()
        generateSequence(row) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        val words = follow(waitStarted(), KeyWordActivity::class.java)
        val pages = words.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.topic_page)
        waitFor("the wrong word") { pages.adapter?.itemCount == 1 && shown(words).contains("This is my sister.") }
        assertEquals("5006", backend.lastCall("task/student/assignments/errBag/record").param("assignId"))
        words.findViewById<View>(R.id.remove_btn).performClick()
        latestDialog()!!.findViewById<View>(android.R.id.button1).performClick()
        waitFor("removed") { words.isFinishing }
        assertEquals("71006", backend.lastCall("task/student/assignments/errBag/deleteQuestionThree").param("testQuestionThreeId"))
        waitFor("the homework leaves the book") { !shown(book).contains("Unit 2 单词跟读") }

        // A paper homework's wrong group: only the questions below full marks, removed as a group.
        val paper = launch(ErrorProblemTestMainActivity::class.java, Intent().putExtra("isHomeWork", true).putExtra("assignId", "5002"))
        val groups = paper.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.topic_page)
        waitFor("the wrong group") { groups.adapter?.itemCount == 1 }
        assertEquals(listOf(6001L, 6002L, 6003L), (groups.adapter as com.example.open_main.adapter.TestMainPageAdapter).data[0].testQuestionThreeVOList!!.map { it.httpid })
        paper.findViewById<View>(R.id.remove_btn).performClick()
        waitFor("group removed") { paper.isFinishing }
        assertEquals("5001", backend.lastCall("task/student/assignments/errBag/deleteQuestionOne").param("testQuestionOneId"))
    }
}
