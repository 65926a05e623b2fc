/*
 * Runs a microphone check before an exam: the user records a spoken sentence, SkegnHelper scores
 * it against a fixed question item, and the score decides whether the start-exam button appears.
 * Tapping the record card stops any playback, shows the wave view, starts evaluation and starts a
 * five-second countdown whose completion stops evaluation. Tapping the wave stops it early. The
 * score callback replaces the recording prompt with the score group. A bundled sample and the
 * user's recording both play through one SoundPlayer, and the recording path is built from the
 * same lazily fixed values that go into the evaluated item.
 */
package com.example.open_main.modules.microphone

import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.util.FileUtils
import com.example.common.util.SoundPlayer
import com.example.main.R
import com.example.open_main.activity.ManMachineActivity
import com.example.open_main.activity.TestMainActivity
import com.example.open_main.helper.LoggerHelper
import com.example.open_main.helper.SkegnHelper
import com.example.open_main.util.SoundTestUtil
import com.orhanobut.logger.Logger

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_microphone.*

class MicrophoneActivity : BaseActivity() {
    override fun getLayoutId(): Int =
        R.layout.activity_microphone

    // A value of 1 sends the start-exam button to ManMachineActivity and any other value sends it
    // to TestMainActivity; 2 together with isNeedCapture also shows the capture tips.
    private var flag = 1//1 人机对话

    override fun initView() {
        setDefaultStatusBar()
        SoundTestUtil.initEngine(this)
        titile.text = "麦克风测试"
        // A missing intent or extra falls back to 1.
        flag = intent?.getIntExtra("flag", 1) ?: 1
        var isNeedCapture = intent?.getBooleanExtra("isNeedCapture", false) ?: false

        tv_capture_tips.visibility = if (flag == 2 && isNeedCapture) View.VISIBLE else View.GONE

        LoggerHelper.clearLogAdapters()


    }

    // Each value is turned into text and joined, with no separator. For example, createDat 1000,
    // httpId 1001 and length 5 give "100010015". Because the delegates are lazy, the name is fixed
    // on first use and stays the same for the rest of the activity.
    private val recordName by lazy {
        "" +
                createDat +
                httpId +
                mp3Length
    }

    //初始化问题
    private val httpId by lazy {
        System.currentTimeMillis()
    }
    private val createDat by lazy {
        System.currentTimeMillis()
    }
    private val mp3Length by lazy {
        5
    }

    // Built once and reused for every evaluation, so each retry sends the same httpid, createDate
    // and five-second length.
    private val item by lazy {

        TestQuestionThreeVO(type = 23, fraction = 100.0, mp3TimeLength = mp3Length,
                createDate = createDat
                , httpid = httpId, questionDescribe = "This is an apple. I like apples.")
    }

    override fun initListener() {
        super.initListener()

        back_btn.setOnClickListener {
            finish()
        }

        tv_start_exam.setOnClickListener {
            if (flag == 1) {
                // Reuses the incoming intent, so its flag and isNeedCapture extras are passed on
                // to the next screen.
                intent.setClass(this, ManMachineActivity::class.java)
            } else {
                intent.setClass(this, TestMainActivity::class.java)
            }

            startActivity(intent)
            finish()
        }

        card_start_record.setOnClickListener {
            // Stops any sample or recording playback before capture begins.
            release()
            cons_group.visibility = View.GONE
            group_score.visibility = View.GONE
            tv_stop_record.visibility = View.VISIBLE
            waveLineView.post {
                waveLineView.visibility = View.VISIBLE
            }
            waveLineView.start()
            startEvaluate()
            startCountDown()

        }

        waveLineView.setOnClickListener {
            Logger.d(" 停止录音 ")
            // The countdown is cleared first so its onComplete does not call stopEvaluation a
            // second time.
            stopCountDown()
            SkegnHelper.stopEvaluation(this)
        }

        card_my_record.setOnClickListener {
            startPlayRecord()
        }
        card_origin_audio.setOnClickListener {
            play_btn.setImageResource(R.mipmap.pause_blue)
            startPlayHello()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the countdown before release keeps onComplete from calling into the destroyed
        // activity, and evaluation is cancelled rather than stopped.
        stopCountDown()
        release()
        SkegnHelper.cancelEvaluation(this)
    }

    private val player by lazy {
        SoundPlayer()
    }

    fun release() {
        player.stopPlayer()
        player.stopPlaying()
    }

    fun evaluateFailure(score: String) {
        tv_score.text = score
        tv_score.setTextColor(ContextCompat.getColor(this, R.color.color_red))
        tv_start_record.text = "重新测试"
        tv_start_record.setTextColor(ContextCompat.getColor(this, R.color.color_red))
        tv_start_exam.visibility = View.GONE
    }

    fun evaluateSuccess(score: String) {
        tv_score.text = score
        tv_score.setTextColor(ContextCompat.getColor(this, R.color.color_55C449))
        tv_start_record.text = "点击测试"
        tv_start_record.setTextColor(ContextCompat.getColor(this, R.color.color_cccccc))
        tv_start_exam.visibility = View.VISIBLE
    }


    fun startEvaluate() {
        SkegnHelper.startEvaluation(
                this, item,
                object : SoundTestUtil.ResultCallBack {
                    override fun onResult(score: Int) {
                        tv_stop_record.visibility = View.GONE
                        cons_group.visibility = View.VISIBLE
                        group_score.visibility = View.VISIBLE
                        // 达到及格分才允许进入考试
                        if (score >= SCORE) {
                            evaluateSuccess(score.toString())
                        } else {
                            evaluateFailure(score.toString())
                        }
                    }
                }
        )
    }

    // Before the bundled sample plays, the recording icon is set to blue when a non-empty
    // recording file exists and to gray otherwise; the sample icon is reset on either end or
    // error.
    private fun startPlayHello() {
        val recordName = FileUtils.getRecordDir() + recordName + ".mp3"
        val file = File(recordName)

        if (file.exists() && file.length() > 0) {
            playrecord_btn.setImageResource(R.mipmap.earphone_blue)
        } else {
            playrecord_btn.setImageResource(R.mipmap.earphone_gray)
        }
        player.startPlaying(this, R.raw.apple, object : SoundPlayer.PlayCallBack {
            override fun error() {
                play_btn.setImageResource(R.mipmap.play_btn)
            }

            override fun end() {
                play_btn.setImageResource(R.mipmap.play_btn)
            }

            override fun getProGress(progress: Long?) {
            }


            override fun getDuration(duration: Int) {
            }

        })
    }

    private fun startPlayRecord() {
        val recordName = FileUtils.getRecordDir() + recordName + ".mp3"
        val file = File(recordName)
        // A missing or zero-length file shows a toast instead of playing.
        if (file.exists() && file.length() > 0) {
            player.startPlaying(recordName, false, object : SoundPlayer.PlayCallBack {
                override fun end() {
                    playrecord_btn.setImageResource(R.mipmap.earphone_blue)
                }

                override fun error() {
                    playrecord_btn.setImageResource(R.mipmap.earphone_blue)
                }

                override fun getProGress(progress: Long?) {
                }

                // getDuration is used as the sign that playback has started: the recording icon
                // switches to pause and the sample icon resets to play.
                override fun getDuration(duration: Int) {
                    playrecord_btn.setImageResource(R.mipmap.pause_blue)
                    play_btn.setImageResource(R.mipmap.play_btn)
                }

            })
        } else {
            Toast.makeText(this, "暂无录音", Toast.LENGTH_SHORT).show()
        }


    }

    override fun destoryData() {
    }

    private val compositeDisposable by lazy { CompositeDisposable() }
    private fun stopCountDown() {
        // clear disposes the running timer but leaves the container usable, so the next
        // startCountDown can add to it.
        compositeDisposable.clear()
    }
    companion object {
        private const val SCORE = 30
    }
    fun startCountDown() {
        // Cancels any earlier timer so repeated taps never run two countdowns.
        stopCountDown()

        // Emits 0 through 4 one second apart, with the first value sent at once, so the label
        // counts down 5, 4, 3, 2, 1; completion after the last value stops evaluation.
        Observable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        // Registering the subscription lets stopCountDown and onDestroy cancel it.
                        compositeDisposable.add(d)
                    }

                    override fun onNext(time: Long) {
                        println(" time = $time")
                        tv_stop_record.text =
                                "点击波浪结束录音(${5 - time}秒后自动结束)"
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {
                        SkegnHelper.stopEvaluation(this@MicrophoneActivity)
                    }

                })
    }
}
