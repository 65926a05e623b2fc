package com.example.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPUtils
import com.example.common.Callback
import com.example.common.util.FileUtils
import com.example.common.util.QiNiuUpLoadUtil
import com.example.common.util.SoundPlayer
import com.example.main.R
import com.example.open_main.activity.ExamScoreActivity
import com.example.open_main.activity.ManMachineActivity
import com.example.open_main.activity.TestInfoActivity
import com.example.open_main.activity.WaitPaperSubmitActivity
import com.example.open_main.modules.man_machine_two.ManMachineTwoActivity
import com.example.open_main.modules.microphone.MicrophoneActivity
import com.example.open_main.modules.sync_read.SyncReadActivity
import com.example.open_main.modules.sync_read_analy.SyncReadAnalyActivity
import com.google.gson.JsonParser
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assume
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin

/**
 * The microphone check, the speaking papers (record, score with the speech engine,
 * submit) and synchronised read-aloud practice, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SpeakingTest : AppTest() {
    /** What the microphone hears: a clear 440 Hz tone while true, else silence. */
    private var speaking = false

    @Before
    fun setUpDevices() {
        // Robolectric installs no content providers: OkDownloadProvider would hand OkDownload the app.
        OkDownloadProvider.context = app
        OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // The prompt tones (raw resources) play through MediaPlayer for half a second.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        var phase = 0.0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                for (i in 0 until size) {
                    data[offset + i] = if (speaking) (8000 * sin(phase)).toInt().toShort() else 0
                    phase += 2 * PI * 440 / 16000
                }
                return size
            }
        })
    }

    /** Logs in and starts a practice paper from its intro, as a lesson card opens it. */
    private fun startPaper(paper: String, extras: Intent.() -> Unit = {}): Intent {
        loginAs("13800000001", "123456")
        SPUtils.getInstance().put("FIRST_EXAM", "1")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE)
        val info = launch(TestInfoActivity::class.java, Intent().putExtra("testPaperId", paper).putExtra("isExam", false).apply(extras))
        waitFor("paper intro") { info.findViewById<View>(R.id.start_exam).visibility == View.VISIBLE }
        info.findViewById<View>(R.id.start_exam).performClick()
        // From here animation frames (the progress rings) come only as the test moves the clock on.
        ShadowChoreographer.setPaused(true)
        return waitStarted()
    }

    /**
     * Lets the paper run, a second at a time; when [recording] names a stop button, speaks (or not)
     * for a second and taps it. Returns the next screen started (the wait-for-submit screen).
     */
    private fun answerUntilNextScreen(recording: () -> View?): Intent {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
            nextStarted()?.let { return it }
            recording()?.let { stop ->
                Thread.sleep(1000)
                waitFor("recording") { true }
                stop.performClick()
                nextStarted()?.let { return it }
            }
        }
        throw AssertionError("the paper did not finish")
    }

    private fun submittedRecords() = JsonParser.parseString(backend.lastCall("exercise/testRecord/batchInsert").param("records"))
        .asJsonArray.map { it.asJsonObject }.associateBy { it["testQuestionThreeId"].asInt }

    private fun WaitPaperSubmitActivity.shows(text: String) = text in texts(window.decorView)

    /** waitFor, moving the clock on as it waits (frames come only with the clock once paused). */
    private fun waitTicking(what: String, condition: () -> Boolean) =
        waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }

    @Test
    fun microphoneCheckLetsOnlyAHeardVoiceOnToTheExam() {
        val mic = launch(MicrophoneActivity::class.java, Intent().putExtra("flag", 1).putExtra("type", 4).putExtra("paperId", 9007L))
        fun test(voice: Boolean) {
            speaking = voice
            mic.findViewById<View>(R.id.card_start_record).performClick()
            Thread.sleep(1500)
            waitFor("recording") { true }
            mic.findViewById<View>(R.id.waveLineView).performClick()
            waitFor("score") { mic.findViewById<View>(R.id.group_score).visibility == View.VISIBLE }
        }

        test(voice = false)
        assertEquals("0", mic.findViewById<TextView>(R.id.tv_score).text.toString())
        assertEquals("重新测试", mic.findViewById<TextView>(R.id.tv_start_record).text.toString())
        assertEquals(View.GONE, mic.findViewById<View>(R.id.tv_start_exam).visibility)

        test(voice = true)
        assertTrue(mic.findViewById<TextView>(R.id.tv_score).text.toString().toInt() >= 30)
        mic.findViewById<View>(R.id.tv_start_exam).performClick()
        val exam = nextStarted()!!
        assertEquals(ManMachineActivity::class.java.name, exam.component?.className)
        assertEquals(9007L, exam.getLongExtra("paperId", 0))
    }

    @Test
    fun speakingPaperRecordsScoresAndSubmitsEachAnswer() {
        val machine = follow(startPaper("9002"), ManMachineActivity::class.java)
        val pager = machine.findViewById<ViewPager2>(R.id.topic_page)
        val stop = machine.findViewById<View>(R.id.record_img)
        // Silent on the listening choice, reading aloud on the passage.
        val waiting = follow(answerUntilNextScreen {
            stop.takeIf { it.visibility == View.VISIBLE }?.also { speaking = pager.currentItem == 1 }
        }, WaitPaperSubmitActivity::class.java)

        waitTicking("submitted") { waiting.shows("答题成功") }
        val submit = backend.lastCall("exercise/testRecord/batchInsert")
        assertEquals("9002", submit.param("paperId"))
        assertEquals("2211", submit.param("classificationFourId"))
        val records = submittedRecords()
        assertEquals(0.0, records.getValue(6101)["score"].asDouble, 0.0)
        assertTrue(records.getValue(6102)["score"].asDouble > 0)
        assertTrue(records.getValue(6102)["ownerAnswer"].asString.endsWith(".mp3"))

        waiting.findViewById<View>(R.id.to_result).performClick()
        assertEquals(9002L, follow(nextStarted(), ExamScoreActivity::class.java).intent.getLongExtra("paperId", 0))
    }

    @Test
    fun listeningSpeakingPaperPlaysDownloadedAudioAndSubmitsEveryQuestion() {
        val machine = follow(startPaper("9003"), ManMachineTwoActivity::class.java)
        val audio = FileUtils.getDownLoadAudioDir(machine)
        waitTicking("audio downloaded") { audio.list().orEmpty().size == 3 }
        assertTrue(audio.list()!!.any { it.endsWith("ask_6202.wav") })

        speaking = true
        val stop = machine.findViewById<View>(R.id.iv_man_machine_progress)
        val waiting = follow(answerUntilNextScreen { stop.takeIf { it.tag == "1" } }, WaitPaperSubmitActivity::class.java)

        waitTicking("submitted") { waiting.shows("答题成功") }
        val records = submittedRecords()
        assertEquals(setOf(6201, 6202), records.keys)
        records.values.forEach { assertEquals(5.0, it["score"].asDouble, 0.0) }
    }

    @Test
    fun readAloudPaperSubmitsAndOpensItsAnalysis() {
        Assume.assumeTrue("ObjectBox's native library exists only for x86-64", System.getProperty("os.arch") in setOf("amd64", "x86_64"))
        val read = follow(startPaper("9004") { putExtra("isRead", 13) }, SyncReadActivity::class.java)
        waitTicking("sentences") { "Good morning, Helen!" in texts(read.window.decorView) }

        read.findViewById<View>(R.id.card_submit).performClick()
        waitTicking("analysis opened") { shadowOf(app).peekNextStartedActivity() != null }
        val analysis = follow(nextStarted(), SyncReadAnalyActivity::class.java)
        assertEquals(setOf(6301, 6302), submittedRecords().keys)
        waitFor("analysis") { backend.lastCall("exercise/testQuestionOne/getAnalyse") != null }
        waitTicking("analysis shown") { texts(analysis.window.decorView).containsAll(listOf("Good morning, Helen!", "未作答")) }
    }

    @Test
    fun stoppedPromptToneOfAPaperScreenPlaysNoFurther() {
        // As the paper screens use it: a lifecycle owner set, the tone played from a raw resource.
        val player = SoundPlayer()
        player.initLifecycleOwner(launch(AppCompatActivity::class.java))
        var ended = false
        player.startPlaying(app, R.raw.dingdong, object : SoundPlayer.PlayCallBack {
            override fun end() { ended = true }
            override fun error() {}
            override fun getDuration(max: Int) {}
            override fun getProGress(progress: Long?) {}
        })
        player.stopPlaying()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(ended)
    }

    @Test
    fun refusedRecordingUploadIsReportedOnlyAsAFailure() {
        val recording = File(app.cacheDir, "answer.wav").apply { writeBytes(ByteArray(64)) }
        val results = mutableListOf<String>()
        QiNiuUpLoadUtil.upload("not-a-token", recording, recording.name, object : Callback {
            override fun onSuccess(url: String) { results += "success" }
            override fun onFailure(msg: String) { results += "failure" }
        })
        waitFor("upload result") { results.isNotEmpty() }
        assertEquals(listOf("failure"), results)
    }
}
