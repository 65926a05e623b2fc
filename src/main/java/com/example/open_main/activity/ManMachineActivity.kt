/*
 * Runs a timed spoken-answer exam. It loads a question list through TestMainPresent, shows one
 * question group per ViewPager2 page and moves each page through audio prompt, preparation
 * countdown, recording and advance, with no swiping needed. In contest mode (flag 1) audio is
 * downloaded first with OkDownload, and recordings are saved locally and uploaded once an upload
 * token arrives. Otherwise SkegnHelper evaluates the speech, and its JSON result is scored onto
 * the current TestQuestionThreeVO. The fields itembean, testbean, currentPosition and
 * ispagecomplate carry state between the chained player, countdown and upload callbacks, and
 * commitpaper picks a submit call from the intent extras once the last answer is done.
 */
package com.example.open_main.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.SPUtils
import com.example.common.Callback
import com.example.common.MyApplication
import com.example.common.bean.QuestionListBean
import com.example.common.bean.ShengTongSelectBean
import com.example.common.bean.ShengTongWordBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.FileUtils
import com.example.common.util.MD5Utils
import com.example.common.util.QiNiuUpLoadUtil
import com.example.common.util.SoundPlayer
import com.example.common.util.SoundRecorder
import com.example.common.util.TimeCountUtil
import com.example.main.R
import com.example.open_main.adapter.TestMainPageAdapter
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.bean.SubmitExamBean
import com.example.open_main.helper.LoggerHelper
import com.example.open_main.helper.SkegnHelper
import com.example.open_main.presenter.TestMainPresent
import com.example.open_main.util.SoundTestUtil
import com.example.open_main.view.TestMainView
import com.google.gson.Gson
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.liulishuo.okdownload.DownloadContext
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.kotlin.listener.createDownloadContextListener
import com.liulishuo.okdownload.kotlin.listener.createListener1
import com.orhanobut.logger.Logger
import com.permissionx.guolindev.PermissionX

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_man_machine.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Serves as TestMainView for TestMainPresent. The presenter delivers list data through showpage or
 * startDownLoadAudio, upload tokens through tokenLoadSuccess and submission results through
 * examSubmitSuccess.
 */
class ManMachineActivity :BaseActivity(), TestMainView {


    /**
     * Called by loadOneTimeGif once its two-stage animation has ended.
     */
    interface GifListener{
        fun gifPlayComplete()
    }
    /**
     * Read from the "preview" extra in initView. Preview lets the user swipe pages, hides
     * play_btn_s, skips the exit confirmation and closes the page once the chronometer check in
     * initListener passes the "second" extra.
     */
    var preview = false

    var firstEnter = true

    override fun getLayoutId(): Int {
        return R.layout.activity_man_machine
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar(R.color.color_44A6FF,false)
    }

    /**
     * Reached from examSubmitSuccess, so a successful submission closes this page.
     */
    override fun finishPage() {
        super.finishPage()
        finish()
    }

    /**
     * Opens the homework result page with the caller's assignClassesId and posts two refresh
     * events so subscribers reload study progress and test info.
     */
    override fun jumpToHomeWorkSuccess() {
        val intent = Intent()
        intent.putExtra("assignClassesId",getIntent().getStringExtra("assignClassesId"))
        intent.setClass(this, HomeWorkResultActivity::class.java)
        startActivity(intent)
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
        EventBus.getDefault().post(Event.RefreshTestInfo())
    }

    override fun jumptoSuccessPage(data: SaveTestPaperBean) {

    }

    /**
     * Created and attached in initView; it is lateinit, so any call before initView throws.
     */
    private lateinit var testMainPresent: TestMainPresent

    /**
     * Assigned only in showpage. stoprecordAndtoNextPage, the upload and evaluation callbacks and
     * the exam branch of commitpaper all read it, so none of them may run before the list has
     * arrived.
     */
    private lateinit var mutableList: MutableList<QuestionListBean>

    /**
     * The group currently in progress, set by goProgress. startWait and startrecord read timings
     * from its first sub question.
     */
    private var itembean: QuestionListBean? = null

    /**
     * Index last passed to goProgress, and -1 before any page is selected. Advancing always sets
     * currentItem to currentPosition + 1.
     */
    var currentPosition=-1
    private var gifthread: Thread? = null
    private var isgifend=false
    private var gifRun: Runnable?=null
    /**
     * Set once the last answer is stopped or submission is forced. Player end callbacks then stop
     * advancing, and a later upload or evaluation result submits directly.
     */
    private var ispagecomplate=false
    private var realType=0
    /**
     * Copied from the "flag" extra. 1 selects contest mode: pre-downloaded audio, local recording
     * plus upload, file logging and leave counting. Any other value uses SkegnHelper evaluation.
     */
    private var flag=0
    /**
     * Counts download tasks that ended COMPLETED; it is only used in log text.
     */
    private var count=0
    /**
     * Kept so onDestroy can stop a batch download that is still running.
     */
    private var downloadContext: DownloadContext? = null

    /**
     * From the "isTeaExam" extra. It chooses commitExamPager over commitExamPaper and is forwarded
     * to the list fetch and the wait-submit page.
     */
    private var isTeaExam = false

    /**
     * Set to null in onDestroy; every use goes through ?., so later calls do nothing.
     */
    private var handler: Handler? = Handler()

    /**
     * Passed unchanged to both contest submit calls; it is an empty string when the extra is
     * absent.
     */
    private var examPaperId = ""

    /**
     * The EventBus registration made here is undone in onDestroy. Contest mode fetches by the
     * "testid" long turned into a string. Otherwise a non-empty "homeworkId" picks the homework
     * list, and an empty or missing one picks the plain list by testid and type.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        isTeaExam = intent?.getBooleanExtra("isTeaExam",false)?:false
        examPaperId = getIntent().getStringExtra("examPaperId") ?: ""
        flag=getIntent().getIntExtra("flag",0)
        realType=intent?.getIntExtra("type",0)?:0
        preview = getIntent().getBooleanExtra("preview", false)
        titile.text="人机对话"
        total_time.start()
        soundPlayer.useExoPlayer(true)
        SoundTestUtil.initEngine(this)
        testMainPresent= TestMainPresent()
        testMainPresent.attachView(this)

        topic_page.orientation=ORIENTATION_HORIZONTAL
        val adapter= TestMainPageAdapter(R.layout.item_test_main_page_man_machine)
        adapter.type = 1
        topic_page.adapter=adapter


        // Runs after flag is read, because isLoggerEnabled depends on it.
        LoggerHelper.initLoggAble(isLoggerEnabled())
        startLogger("用户进入了页面 用户id:${MyApplication.studentId} 当前版本:${AppUtils.getAppVersionName()} 当前的type: $realType")
        if(flag==1){
            val said=intent.getLongExtra("testid",0).toString()
            startLogger("开始获取竞赛数据 paperId = $said")
            testMainPresent.getPagerListInfo(said, isTeaExam)
        }else{
            //获取人机对话的列表页内容
            if(intent.getStringExtra("homeworkId").isNullOrEmpty()){
                testMainPresent.getManMachineList(intent.getLongExtra("testid",0),intent.getIntExtra("type",0))
            }else{
                // This branch runs only with a non-empty homeworkId, which must hold a number
                // because toLong parses it.
                testMainPresent.getHomeWorkManMachineList(intent.getStringExtra("homeworkId").toLong())
            }
        }


    }

    /**
     * Only logs the failure; no message is shown and no retry is made.
     */
    override fun dataLoadFailure(pagerId: String, errorMsg: String) {
        startLogger("竞赛数据获取失败 paperId = $pagerId, 失败信息 = $errorMsg")
    }

    //保存进度/提交的选择对话框
    private fun showselectdia() {
        // Reuses a two-option dialog layout and relabels its two text views as the save-progress
        // and submit choices.
        val dialog = DialogUtils.getinstence()
            .initDialog(this, R.layout.dia_select_pictype, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        val take_photo: TextView = dialog.findViewById(R.id.take_photo)
        take_photo.setText("保存进度")
        take_photo.setOnClickListener {
        }
        val select_photo: TextView = dialog.findViewById(R.id.select_photo)
        select_photo.setText("提交")
        select_photo.setOnClickListener {
        }
        dialog.show()
    }


    /**
     * Outside preview, the exit goes through a confirmation dialog, and only its second callback
     * finishes the page. Preview exits at once.
     */
    override fun onBackPressed() {
        startLogger("用户点击了返回按钮")
        if(!preview){
            DialogUtils.getinstence().showConfirmdia(this, "退出考试", "是否退出当前考试？", {
            }, {
                startLogger("弹出对话框, 用户点击退出考试, 退出了页面")
                finish()
            })
        }else{
            finish()
            //退出当前页面
        }

    }

    /**
     * Cleared by finish and before opening the wait-submit page. onStop therefore warns about
     * background recording only when the page is left any other way.
     */
    private var showTips = true
    override fun finish() {
        showTips = false
        super.finish()
    }

    override fun onStop() {
        startLogger("应用在后台中")
        if (showTips) {
            Toast.makeText(this, "应用在后台可能会影响录音", Toast.LENGTH_SHORT).show()
        }

        super.onStop()
    }

    //----------------------应用转后台退到前台的判定------------------------
    @SuppressLint("VisibleForTests")
    override fun onPause() {
        super.onPause()
        // Counts pauses only in contest mode, and only when the stored innerAccount preference is
        // false.
        if (pauseCountEnabled()) {
            pauseCount++
        }
    }

    //判定切出页面的次数
    private var pauseCount = 0

    /**
     * pauseCount is 0 on the first resume. After one departure the count is 1 and a warning shows.
     * Returning with 2 or more submits the exam automatically through commitOralExam.
     */
    override fun onResume() {
        startLogger("应用回到了前台")
        super.onResume()
        if (pauseCountEnabled() && pauseCount > 1) {
            commitOralExam()
        } else if (pauseCountEnabled() && pauseCount == 1) {
            showExamTipDialog()
        }
    }

    //收到关闭考试的事件时退出页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.CloseExam) {
        // ThreadMode.MAIN delivers this on the main thread, so other screens can close the exam
        // through EventBus.
        finish()
    }


    /**
     * One player and one recorder serve every question, prompt and tone; both are stopped in
     * onDestroy.
     */
    private val soundPlayer = SoundPlayer()
    private val soundRecorder = SoundRecorder()

    /**
     * Reads innerAccount from SPUtils on every call, so a changed preference takes effect at the
     * next pause or resume.
     */
    private fun pauseCountEnabled(): Boolean {
        val innerAccount = SPUtils.getInstance().getBoolean("innerAccount", false)
        return flag == 1 && !innerAccount
    }

    private fun showExamTipDialog() {
        // Both callbacks are empty, so the dialog only warns. The next return with a higher pause
        // count submits.
        DialogUtils.getinstence()
            .showConfirmdia(
                this,
                "提示",
                "监测到考试过程中切换出考试界面行为，再次退出或切换考试页面，视为违规，系统将自动交卷，终止考试，后果考生自负。",
                { },
                { })
    }

    /**
     * Follows the same completion path as a finished last answer. It sets ispagecomplate so player
     * callbacks stop advancing, opens WaitPaperSubmitActivity only when there is no homeworkId,
     * and then submits.
     */
    private fun commitOralExam() {
        ispagecomplate = true
        val intent = Intent()
        intent.putExtra("isTeaExam", isTeaExam)
        intent.putExtra("type", getIntent().getIntExtra("type", 0))
        intent.putExtra("classificationFourId", getIntent().getIntExtra("classificationFourId", 0))
        intent.putExtra("paperId", getIntent().getLongExtra("paperId", 0L))
        intent.putExtra("number", getIntent().getIntExtra("number", 0))
        if (getIntent().getStringExtra("homeworkId").isNullOrEmpty()) {
            showTips = false
            intent.setClass(this, WaitPaperSubmitActivity::class.java)
            startActivity(intent)
            EventBus.getDefault().post(Event.ReFreshStudyProgress())
            EventBus.getDefault().post(Event.RefreshTestInfo())
        }
        commitpaper()
    }


    /**
     * Stops the players, recorder, evaluation, shared countdown and download batch, so no callback
     * keeps driving the page after destruction. The handler is dropped after its queued callbacks
     * are removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        soundPlayer.stopPlaying()
        soundPlayer.stopPlayer()
        soundRecorder.stopRecording()
        SkegnHelper.stopEvaluation(this)
        TimeCountUtil.stopCount()
        if (gifRun != null) {
            handler?.removeCallbacksAndMessages(null)
            handler?.removeCallbacks(gifRun)
        }
        handler = null
        gifRun = null
        gifthread = null
        downloadContext?.stop()
    }

    // Clean-up runs in onDestroy above.
    override fun destoryData() {
    }

    override fun initListener() {
        // In preview, each tick compares the milliseconds elapsed since the chronometer base with
        // the "second" extra and closes the page once that is reached. Outside preview the tick
        // does nothing.
        total_time.setOnChronometerTickListener {
            if (preview) {
                val time = SystemClock.elapsedRealtime()
                if (time - it.base >= (intent.getIntExtra("second", 0))) {
                    it.stop()
                    Toast.makeText(this@ManMachineActivity, "预览时间到期！", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
        if(preview){
            preview_text.visibility = View.VISIBLE
            play_btn_s.visibility = View.GONE
            topic_page.isUserInputEnabled = true
        }else{
            // With user input off, pages change only when code sets currentItem.
            topic_page.isUserInputEnabled = false
        }
        // startrecord replaces this with a listener that can stop the recording.
        hint_text.setOnClickListener {
            Toast.makeText(this@ManMachineActivity, "智能模式 无法操作", Toast.LENGTH_SHORT).show()
        }
        back_btn.setOnClickListener { onBackPressed() }//返回按钮的点击事件

        // Every page change, whether from a swipe or from code, starts that page's flow through
        // goProgress.
        topic_page.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                goProgress(position)
            }
        })
    }

    //Gif只执行一次
    fun loadOneTimeGif(context: Context, imageView: ImageView, gifListener: GifListener?) {
        // Shows three_frame through the two-stage playAnim and notifies gifListener, if given,
        // when the second stage ends.
        playAnim(imageView,R.mipmap.three_frame, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                gifListener?.gifPlayComplete()
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    /**
     * Shows imgRes with the start animation, then shows it again with the end animation. Only the
     * end of that second animation reaches animationListener.
     */
    fun playAnim(imageView: ImageView, imgRes: Int, animationListener: Animation.AnimationListener) {
        setAnim(imageView, imgRes, R.anim.manmachine_start_anim, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                setAnim(imageView, imgRes, R.anim.manmachine_end_anim, animationListener)
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    /**
     * imgRes is cast to Int, so a non-Int argument throws ClassCastException.
     */
    private fun setAnim(imageView: ImageView, imgRes: Any?, i: Int, animationListener: Animation.AnimationListener) {

        val animation = AnimationUtils.loadAnimation(this, i)
        animation.setAnimationListener(animationListener)
        imageView.setImageResource(imgRes as Int)
        imageView.startAnimation(animation)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun goProgress(position: Int) {
        // Resets the adapter state of the previous page (lastindex) before taking the new one. A
        // group without sub questions plays its own audio as stem audio, whose end advances the
        // page. If such a group has a null mp3Url, no step starts and the page stays. A group with
        // sub questions goes to startWaitFirst.
        currentPosition=position
        startLogger("开始做题,当前做的题目序号是: $position")
        (topic_page.adapter as TestMainPageAdapter).setstatetodefault(lastindex)
        val itembean=(topic_page.adapter as TestMainPageAdapter).data[position]
        this.itembean=itembean
        //开始提示
        val realquestion= itembean.testQuestionThreeVOList
        if(realquestion.isNullOrEmpty()){
            if(itembean.mp3Url!=null){
                startorpausevoice(getBigQuestionMp3Url(itembean),true)
            }
        }else{
            startWaitFirst(itembean)
        }
        lastindex=position
    }

    /**
     * isTiGan marks stem audio. When it ends, the page advances to currentPosition + 1; when
     * sub-question audio ends, the preparation countdown starts instead. Both steps are skipped
     * once ispagecomplate is true.
     */
    fun startorpausevoice(mp3Url: String, isTiGan: Boolean) {
        startLogger("开始播放音频,播放的是否是题干音频: $isTiGan 音频的url: $mp3Url")
        soundPlayer.startPlaying(mp3Url, false,object : SoundPlayer.PlayCallBack{
            override fun error() {}

            override fun getProGress(progress: Long?) {}

            // Called once the audio is prepared, i.e. when playing starts.
            override fun getDuration(max: Int) {
                // Interrupts gifthread only when it exists and is not already interrupted.
                if(gifthread?.isInterrupted==false){
                    gifthread?.interrupt()
                }
                // When playback starts, res shows start_anim_frame through the two-stage
                // animation; its end needs no action.
                playAnim( res, R.mipmap.start_anim_frame, object : Animation.AnimationListener{
                    override fun onAnimationStart(animation: Animation?) {

                    }

                    override fun onAnimationEnd(animation: Animation?) {

                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }
                })
            }

            override fun end() {
                if(!ispagecomplate){
                    // Animation errors are swallowed so the next step still runs.
                    try {
                    //图片还原
                    setAnim(res, R.mipmap.base, R.anim.manmachine_end_anim, object :
                        Animation.AnimationListener {
                        override fun onAnimationStart(p0: Animation?) {

                        }

                        override fun onAnimationEnd(p0: Animation?) {

                        }

                        override fun onAnimationRepeat(p0: Animation?) {

                        }

                    })
                    }catch (e:Exception){

                    }
                    //小题音频播放完后,需根据准备时间准备
                    if(!isTiGan){
                        startWait()
                    }else{
                        //题干播放完后切到下一题
                        runOnUiThread {
                            // Checked again inside the posted block, because the exam may complete
                            // or the page may close before it runs.
                            if (!ispagecomplate&&!isFinishing) {
                                topic_page.currentItem = currentPosition + 1
                            }
                        }
                    }
                }

            }

        })

    }
    
    /**
     * Preparation time is the first sub question's readyTimeLength in seconds times 1000, so 20
     * gives 20000 ms. Any failure, such as a null itembean, an empty list or a bad value, keeps
     * 10000. When the count finishes, the record prompt tone plays.
     */
    fun startWait(){
        var second= 10000L
        try {
            second=itembean!!.testQuestionThreeVOList[0].readyTimeLength.toLong()*1000
        }catch (e:Exception){

        }
        startLogger("准备时间: ${second}毫秒")
        TimeCountUtil.startTimeCount(
            second,
            1000,
            object :
                TimeCountUtil.TimeCountListener {
                override fun onFinish() {
                    startPlayAudioBeforeRecord()
                }

                override fun onCount(time: Long) {

                }

            })
    }

    //开始录音之前的提示音
    fun startPlayAudioBeforeRecord(){
        // Recording starts from this tone's end callback, so it never overlaps the prompt.
        soundPlayer.startPlayingLocalAudio(this, R.raw.start_record_audio, object : SoundPlayer.PlayCallBack{
            override fun error() {}

            override fun getProGress(progress: Long?) {}

            // Called once the audio is prepared, i.e. when playing starts.
            override fun getDuration(max: Int) {
            }

            override fun end() {
                //播放完提示音之后自动开始录音
                startrecord()
            }

        })
    }

    //结束录音
    private fun stopPlayAudioAfterRecord() {
        // Reached when the answer countdown finishes or when the user taps record_img or the hint
        // text. It hides the record view and stops the shared countdown before stopping the
        // recording.
        startLogger("录音结束了")
        record_img.setProgress(0, 0)
        record_img.visibility = View.GONE
        TimeCountUtil.stopCount()
        stoprecordAndtoNextPage()
    }

    private fun startPlayStopAudio() {
        startLogger("开始播放停止录音的提示音")
        // This tone's end advances the page, and the next group's flow then starts from
        // onPageSelected.
        soundPlayer.startPlayingLocalAudio(this, R.raw.stop_record_audio, object : SoundPlayer.PlayCallBack {
            override fun error() {}

            override fun getProGress(progress: Long?) {}

            // Called once the audio is prepared, i.e. when playing starts.
            override fun getDuration(max: Int) {
            }

            override fun end() {
                //提示音播放完后切到下一题
                topic_page.currentItem = currentPosition + 1
            }

        })

    }

    /**
     * Starts a countdown of duration ms that ticks each second and passes each tick value to
     * onCount as a string; its finish does nothing.
     */
    fun initProgressAndTipsUi(duration: Int, onCount: (time: String) -> Unit) {
        TimeCountUtil.startTimeCount(
            duration.toLong(),
            1000,
            object : TimeCountUtil.TimeCountListener {
                override fun onFinish() {
                }

                override fun onCount(time: Long) {
                    onCount(time.toString())
                }

            })
    }

        /**
         * Waits 2000 ms before a group with sub questions begins; goProgress calls it only when
         * that list is non-empty. Only the first sub question is used. With no audio, preparation
         * starts at once. Otherwise its audio, the local copy in contest mode, plays as non-stem
         * audio, and preparation follows its end.
         */
        private fun startWaitFirst(
            item:
            QuestionListBean
        ) {

        TimeCountUtil.startTimeCount(
            2000,
            1000,
            object :
                TimeCountUtil.TimeCountListener {
                override fun onFinish() {


                    if (item.testQuestionThreeVOList[0].mp3Url.isNullOrEmpty()) {
                        startLogger("没有小题音频,直接开始准备")
                        startWait()
                    }else {
                        val smallQuestionMp3Url = getSmallQuestionMp3Url(item.testQuestionThreeVOList[0])
                        startorpausevoice(smallQuestionMp3Url, false)
                    }
                }

                override fun onCount(time: Long) {

                }


            })
    }

    /**
     * Shows the record view and starts the backend for the current mode. In contest mode the
     * recorder gets a name built from createDate, httpid and mp3TimeLength. tokenLoadSuccess later
     * opens that same name plus .wav in the record directory, so the two must stay in step.
     * Otherwise SkegnHelper evaluates the speech and the callback below scores testbean. Both
     * modes then start the answer countdown.
     */
    fun startrecord() {
        record_img.visibility = View.VISIBLE
        type_img.visibility = View.INVISIBLE
        itembean?.let {
            // testbean is shared with tokenLoadSuccess and with the evaluation callback, which
            // read it after this method has returned.
            testbean=it.testQuestionThreeVOList[0]
            //区分这是讯飞评测还是声通评测

            if(flag ==1){
                startLogger("录音开始了")
                val path = "${testbean!!.createDate}${testbean!!.httpid}${testbean!!.mp3TimeLength}"
                soundRecorder.startRecording(path)
            }else{
                SkegnHelper.startEvaluation(this, testbean!!, object : SoundTestUtil.ResultCallBack {
                    override fun onResult(json: JSONObject?, type: Int) {
                        // Drops results that arrive after the page has started closing.
                        if (isFinishing || isDestroyed) return
                        Logger.d("12. 评测完成")
                        //声通录音结束的回调
                        // 评测结果
                        if (testbean!!.itemType == 1 || testbean!!.itemType == 17) {
                            val bean = Gson().fromJson(json.toString(), ShengTongSelectBean::class.java)
                            Logger.json(Gson().toJson(bean))
                            testbean!!.studentMp3Url = "https://${bean.audioUrl}.mp3"
                            if ((bean?.result?.confidence ?: 0.0) / (bean?.params?.request?.scale ?: 1.0) >= 0.3) {
                                testbean!!.correctType = 1
                                testbean!!.studentFraction = bean.params!!.request!!.scale
                            } else {
                                testbean!!.correctType = 2
                                testbean!!.studentFraction = 0.0
                            }
                            testbean!!.isAnsWerQuestion = true
                            testbean?.recordId = bean?.recordId ?: ""
                        } else {
                            var bean = Gson().fromJson<ShengTongWordBean>(json.toString(), ShengTongWordBean::class.java)
                            Logger.json(Gson().toJson(bean))
                            testbean!!.studentMp3Url = "https://${bean.audioUrl}.mp3"

                            // Other types turn overall into a percentage of scale and compare it
                            // with passRate. Overall 6 on scale 10 gives 60, and with passRate
                            // "60" the test 60 > 60 is false, so correctType is 1. passRate must
                            // parse as an integer, and studentFraction keeps the raw overall.
                            var ll = 100 * bean.result!!.overall / bean.params!!.request!!.scale
                            val pr=passRate.toInt()
                            if (pr > ll) {
                                testbean!!.correctType = 2
                            } else {
                                testbean!!.correctType = 1
                            }
                            testbean!!.studentFraction = bean.result!!.overall.toDouble()
                            testbean!!.isAnsWerQuestion = true
                            testbean?.recordId = bean?.recordId ?: ""

                        }
                        Logger.d("14. 评测完成数据解析完成")

                        // If the last stop already marked the exam complete, this late result
                        // submits. Otherwise a result for the last page's first sub question
                        // completes the exam the same way commitOralExam does.
                        if (ispagecomplate) {
                            commitpaper()
                        } else {
                            val currentItem = topic_page.currentItem
                            if (currentItem == mutableList.size - 1) {
                                val questionList = mutableList[currentItem].testQuestionThreeVOList ?: listOf()
                                if (questionList.isNotEmpty()) {
                                    val id = questionList[0].httpid
                                 if (id == testbean?.httpid) {
                                        ispagecomplate = true
                                        val intent = Intent()
                                        intent.putExtra("isTeaExam", isTeaExam)
                                        intent.putExtra("type", getIntent().getIntExtra("type", 0))
                                        intent.putExtra("classificationFourId", getIntent().getIntExtra("classificationFourId", 0))
                                        intent.putExtra("paperId", getIntent().getLongExtra("paperId", 0L))
                                        intent.putExtra("number", getIntent().getIntExtra("number", 0))
                                        if (getIntent().getStringExtra("homeworkId").isNullOrEmpty()) {
                                            showTips = false
                                            intent.setClass(this@ManMachineActivity, WaitPaperSubmitActivity::class.java)
                                            startActivity(intent)
                                            EventBus.getDefault().post(Event.ReFreshStudyProgress())
                                            EventBus.getDefault().post(Event.RefreshTestInfo())
                                        }
                                        commitpaper()
                                    }
                                }
                            }
                        }
                      }


                })
            }
        }


        //进度设置自动获取
        var progressTime = 15000L
        // Uses the same answer time as the countdown below: answerTime seconds times 1000, or
        // 15000 ms on any failure. It is passed with 100 to record_img.setProgress.
        try {
            progressTime = itembean!!.testQuestionThreeVOList[0].answerTime.toLong()*1000
        }catch (e:Exception){

        }
        record_img.setProgress(100, progressTime)
        // Replaces the listener set in initListener. A tap stops the recording only while the hint
        // shows the text set by the countdown's onCount; otherwise it shows the toast.
        hint_text.setOnClickListener {
            if(hint_text.text.startsWith("正在录音，点击结束")){
                stopPlayAudioAfterRecord()
            }else{
                Toast.makeText(this@ManMachineActivity, "智能模式 无法操作", Toast.LENGTH_SHORT).show()
            }
        }
        //图标点击事件
        record_img.setOnClickListener {
            //结束语音调往下一页
            stopPlayAudioAfterRecord()
        }

        var time= 15000L


        try {
            time=itembean!!.testQuestionThreeVOList[0].answerTime.toLong()*1000
        }catch (e:Exception){

        }
        startLogger("录音的时间:${time}毫秒")
        TimeCountUtil.startTimeCount(
            time,
            1000,
            object :
                TimeCountUtil.TimeCountListener {
                // When the answer time runs out, recording stops just as if the user had tapped.
                override fun onFinish() {
                    stopPlayAudioAfterRecord()
                }

                override fun onCount(time: Long) {
                    type_img.visibility = View.INVISIBLE
                    hint_text.text = "正在录音，点击结束"
                }

            })

    }


    /**
     * The sub question being recorded, set by startrecord. Contest mode hands it to
     * getUploadToken, and the evaluation callback writes scores into it.
     */
    private var testbean: TestQuestionThreeVO? = null
    /**
     * Handles the contest-mode upload. The parameter is the bean passed to getUploadToken and
     * shadows the field; the file name must match what startrecord gave the recorder, plus .wav.
     * On success the URL is stored. The exam is then submitted if already complete, or completed
     * and submitted if this bean is the last page's first sub question. On failure only a toast
     * and a log entry appear, and the answer keeps no URL.
     */
    override fun tokenLoadSuccess(testbean: TestQuestionThreeVO?, token: String?) {
        //开始上传音频到七牛，获取到token,开始上传

        startLogger("上传凭证获取成功开始上传音频到七牛")

        val file = File(FileUtils.getRecordDir() + "${testbean!!.createDate}${testbean.httpid}${testbean.mp3TimeLength}.wav")

        startLogger("音频录音的位置: ${file.absolutePath}")

        QiNiuUpLoadUtil.upload(token ?: "", file, file.name, object : Callback {
            override fun onSuccess(url: String) {
                startLogger("音频上传到七牛成功, url: $url")

                testbean.studentMp3Url = url
                if (ispagecomplate) {
                    //上传了最后一个,如果全做完了,调用结束接口,提交
                    startLogger("题目已全部做完了,开始提交")
                    commitpaper()
                } else {
                    val currentItem = topic_page.currentItem
                    if (currentItem == mutableList.size - 1) {
                        //是最后一道题目,去提交按钮
                        val questionList =
                            mutableList[currentItem].testQuestionThreeVOList ?: listOf()
                        if (questionList.isNotEmpty()) {
                            val id = questionList[0].httpid
                            //与这次录音的题目是同一道题的话,认为作业做完了
                            if (id == testbean.httpid) {
                                startLogger("最后一个音频上传完成了,开始提交")
                                ispagecomplate = true
                                val intent = Intent()
                                intent.putExtra("isTeaExam", isTeaExam)
                                intent.putExtra("type", getIntent().getIntExtra("type", 0))
                                intent.putExtra("classificationFourId", getIntent().getIntExtra("classificationFourId", 0))
                                intent.putExtra("paperId", getIntent().getLongExtra("paperId", 0L))
                                intent.putExtra("number", getIntent().getIntExtra("number", 0))
                                if (getIntent().getStringExtra("homeworkId").isNullOrEmpty()) {
                                    showTips = false
                                    intent.setClass(this@ManMachineActivity, WaitPaperSubmitActivity::class.java)
                                    startActivity(intent)
                                    EventBus.getDefault().post(Event.ReFreshStudyProgress())
                                    EventBus.getDefault().post(Event.RefreshTestInfo())

                                }
                                commitpaper()
                            }
                        }
                    }
                }
            }

            override fun onFailure(errorMsg: String) {
                startLogger("音频文件上传失败, 文件位置: ${file.absolutePath} 错误信息：$errorMsg")
                Toast.makeText(this@ManMachineActivity, "音频上传失败，请检查网络", Toast.LENGTH_SHORT).show()
            }

        })
    }

    override fun showUploadTokenErrMsg(errorMsg: String) {
        startLogger("上传凭证获取失败 errorMsg: $errorMsg")
        Toast.makeText(this, "上传凭证获取失败,请检查网络", Toast.LENGTH_SHORT).show()
    }


    /**
     * The page whose adapter state goProgress resets at the next selection; it starts at 0.
     */
    var lastindex=0


    /**
     * Contest mode stops the recorder and requests an upload token, and the upload finishes later
     * in tokenLoadSuccess. Otherwise evaluation is stopped and its result arrives through
     * startrecord's callback.
     */
    fun stoprecordAndtoNextPage() {
        //上传录音，拿到七牛云的key

        itembean?.let {
            if (flag == 1) {
                startLogger("录音结束停止录音,开始获取上传凭证")
                soundRecorder.stopRecording()
                testMainPresent.getUploadToken(testbean)
            } else {
                //声通录音结束
                SkegnHelper.stopEvaluation(this)
            }
        }

        // On any page before the last, the stop tone plays and then the page advances.
        if (topic_page.currentItem < mutableList.lastIndex) {
            startLogger("音频上传过程中开始播放停止录音的提示音")
            startPlayStopAudio()

        } else {
            //如果是最后一道题,去提交按钮
            startLogger("题目做完了,最后一个音频还在上传中,跳转到下一个页面.")
            // Marks completion without waiting for the upload or evaluation, so whichever of those
            // callbacks arrives later submits. With a homeworkId no page is opened, and only that
            // later submission happens.
            ispagecomplate = true
            val intent = Intent()
            intent.putExtra("isTeaExam", isTeaExam)
            intent.putExtra("type", getIntent().getIntExtra("type", 0))
            intent.putExtra("classificationFourId", getIntent().getIntExtra("classificationFourId", 0))
            intent.putExtra("paperId", getIntent().getLongExtra("paperId", 0L))
            intent.putExtra("number", getIntent().getIntExtra("number", 0))
            if (getIntent().getStringExtra("homeworkId").isNullOrEmpty()) {
                showTips = false
                intent.setClass(this@ManMachineActivity, WaitPaperSubmitActivity::class.java)
                startActivity(intent)
                EventBus.getDefault().post(Event.ReFreshStudyProgress())
                EventBus.getDefault().post(Event.RefreshTestInfo())


            }
        }
    }

    //开始播放
    fun playdingdong() {
        // Hides the hint views and plays dingdong. The record prompt, and then recording, follow
        // through startPlayAudioBeforeRecord.
        type_img.visibility = View.INVISIBLE
        hint_text.visibility = View.INVISIBLE
        soundPlayer.startPlaying(
            this,
            R.raw.dingdong,
            object : SoundPlayer.PlayCallBack {
                override fun error() {}

                override fun getProGress(progress: Long?) {}

                // Called once the audio is prepared, i.e. when playing starts.
                override fun getDuration(max: Int) {

                }

                override fun end() {
                    //播放结束的之后播放开始录音的提示音,提示音播放完后自动开始录音
                    startPlayAudioBeforeRecord()


                }

            }
        )
    }

    /**
     * Turns the chronometer text into whole seconds. Seven characters are read as H:MM:SS, so
     * "1:02:03" gives 3723. Five characters are read as MM:SS, so "12:34" gives 754. Any other
     * length gives "0".
     */
    private fun getChronometerSeconds(cmt: Chronometer): String {
        val strTime = cmt.text.toString()
        if (strTime.length == 7) {
            // hh:mm:ss,
            val strings: List<String> =
                strTime.split(":".toRegex())
            return (strings[0].toInt() * 60 * 60 + strings[1].toInt() * 60 + strings[2].toInt()).toString()
        } else if (strTime.length == 5) {
            //　mm:ss
            val strings: List<String> =
                strTime.split(":".toRegex())
            return (strings[0].toInt() * 60 + strings[1].toInt()).toString()
        }
        return 0.toString()
    }

    /**
     * The presenter's loading calls show nothing on this page.
     */
    override fun hideLoding() {

    }

    override fun showLoding(msg: String) {

    }

    override fun showMsg(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun showerr(err: String) {

    }

    override fun exit() {

    }

    /**
     * A successful exam submission closes the page through finishPage.
     */
    override fun examSubmitSuccess() {
        finishPage()
    }

    private fun commitpaper(){
        // Any type other than 3 submits as an exam. Teacher exams use commitExamPager with
        // isTeaExam and the rest use commitExamPaper; both take examId, number, paperId, schoolId,
        // stageId, mutableList, examPaperId and groupId, which defaults to -1. Type 3 submits the
        // adapter's data with the time taken from total_time. It uses the paper-based call when
        // there is no homeworkId, and there passRate defaults to "60".
        if (intent.getIntExtra("type", 0) != 3) {
            if (isTeaExam) {
                val examId = intent.getLongExtra("examId", 0)
                val number = intent.getIntExtra("number", 0)
                val paperId = intent.getLongExtra("paperId", 0)
                val schoolId = intent.getLongExtra("schoolId", 0)
                val stageId = intent.getLongExtra("stageId", 0)
               testMainPresent.commitExamPager(examId, number, paperId, schoolId, stageId, mutableList, examPaperId, intent.getIntExtra("groupId", -1), isTeaExam)
            } else {
                startLogger("竞赛准备开始提交了")
                val examId = intent.getLongExtra("examId", 0)
                val number = intent.getIntExtra("number", 0)
                val paperId = intent.getLongExtra("paperId", 0)
                val schoolId = intent.getLongExtra("schoolId", 0)
                val stageId = intent.getLongExtra("stageId", 0)
                testMainPresent.commitExamPaper(
                    examId,
                    number,
                    paperId,
                    schoolId,
                    stageId,
                    mutableList,
                    examPaperId,
                    intent.getIntExtra("groupId", -1)
                )
            }
        } else {
            if (intent.getStringExtra("homeworkId").isNullOrEmpty()) {
                testMainPresent.commitPaper(
                    intent.getLongExtra("paperId", 0L).toString(),
                    intent.getIntExtra("classificationFourId", 0),
                    intent.getIntExtra("number", 0),
                    (topic_page.adapter as TestMainPageAdapter).data,
                    intent.getStringExtra("passRate") ?: "60",
                    getChronometerSeconds(total_time).toInt()//用时
                )
            } else {
                testMainPresent.commitPaper(
                    intent.getStringExtra("homeworkId").toLong(),
                    (topic_page.adapter as TestMainPageAdapter).data,
                    getChronometerSeconds(total_time)
                )
            }
        }
    }

    /**
     * Called with the loaded list, either directly or after the downloads finish. Consecutive
     * groups with the same httpid share one currentIndex, and the number of distinct runs becomes
     * totalpagecount.
     */
    override fun showpage(mutableList: MutableList<QuestionListBean>) {
        passRate=getIntent().getStringExtra("passRate")?:"60"
        this.mutableList=mutableList

        // Example: httpids A, A, B, C, C get indexes 1, 1, 2, 3, 3 and a change value of 3. A list
        // of one or zero items keeps its indexes and yields 1.
        var change=1
        var currentinner=1
        mutableList.forEachIndexed { index, questionListBean ->
            if(index<mutableList.lastIndex){
                if(questionListBean.httpid!=mutableList[index+1].httpid){
                    //表示不同
                    questionListBean.currentIndex = currentinner
                    mutableList[index+1].currentIndex = currentinner+1
                    currentinner++
                    change++
                }else{
                    questionListBean.currentIndex = currentinner
                    mutableList[index+1].currentIndex = currentinner
                }

            }
        }

        (topic_page.adapter as TestMainPageAdapter).totalpagecount = change
        (topic_page.adapter as TestMainPageAdapter).passRate = passRate
        //viewpager和底部控制条滑动联动
        setcurrenttab(1)
        (topic_page.adapter as TestMainPageAdapter).setList(mutableList)



    }

    private fun setcurrenttab(i: Int) {
    }

    override fun submitSuccess() {
        startLogger("竞赛数据提交成功了")
    }

    override fun submitFailure(msg: String) {
        startLogger("竞赛数据提交失败了 errorMsg: $msg")
    }

    /**
     * Contest-mode preload. Every http link from getUrlList becomes a task saved in the download
     * directory as md5(url) plus the last path segment, so two URLs with the same tail still get
     * different names. setPassIfAlreadyCompleted(false) fetches files again even if an earlier
     * download finished. A wait dialog that cannot be cancelled stays up until the whole batch
     * ends.
     */
    override fun startDownLoadAudio(list: MutableList<QuestionListBean>) {
        startLogger("竞赛数据获取成功,数据总条数: ${list.size}")
        val dir = FileUtils.getDownLoadAudioDir(this)
        var urlList = getUrlList(list)//获取音频和图片的所有链接
        startLogger("准备下载音频和图片,音频和图片的总条数: ${urlList.size}")

        var queueSet = DownloadContext.QueueSet()
        var tasks = arrayListOf<DownloadTask>()
        repeat(urlList.size) {
            val url = urlList[it]
            // For example, ".../a/b.mp3" ends in "b.mp3" after its hash.
            val fileName = MD5Utils.md5(url) + getFileName(url)//url的md5加上最后一个斜杠之后的部分作为文件名字
            var audioTask = DownloadTask.Builder(url, dir.absolutePath, fileName)
                .setPassIfAlreadyCompleted(false)
                .setMinIntervalMillisCallbackProcess(300)
                .build()
            tasks.add(audioTask)
        }
        val ba = DownloadContext.Builder(queueSet, tasks)
        val waitDailog: TipDialog =
            WaitDialog.build(this@ManMachineActivity).setCancelable(false)
                .setMessage("考试初始中")
        waitDailog.showNoAutoDismiss()

        downloadContext = ba
            .setListener(
                createDownloadContextListener {
                    // Runs when the whole queue has ended, whatever each task's outcome. Items
                    // whose download failed get no local path here, and the exam then starts
                    // through showpage.
                    startLogger("已全部下载完成,开始做题流程")
                    waitDailog.doDismiss()
                    showpage(list)
                }
            ).build()


        // Only the task-end callback acts: completed tasks write their file path into the list,
        // and failed ones are just logged. The false argument runs tasks in parallel rather than
        // one after another.
        downloadContext?.start(createListener1({ _, _ -> }, { _, _ -> }, { _, _, _, _ -> }, { _, _, _ -> }, { task, cause, _, _ ->
            if (cause == EndCause.COMPLETED) {
                rebuildListData(list, task)
                count++
                startLogger("下载成功了 下载的url: ${task.url} 已经下载的数量: $count")
            } else {
                startLogger("下载失败了 下载的url: ${task.url}")
            }

        }),false)

    }

    //获取人机对话列表页的音频和图片的链接,包含一级题目音频,二级题目音频和图片链接
    private fun getUrlList(list: MutableList<QuestionListBean>):List<String>{
        // Per group, collects the stem audio, then each sub question's audio, then the image.
        // Blank links and links not starting with "http" are skipped, and duplicates are kept.
        var urlList = mutableListOf<String>()
        list.forEach {bean ->
            val getMp3Url = bean.mp3Url ?: ""
            if (getMp3Url.isNotBlank()) {
                if (isStartWithHttp(getMp3Url)) {
                    urlList.add(getMp3Url)
                }
            }
            val subQuestioList = bean.testQuestionThreeVOList ?: listOf()
            subQuestioList.forEach {
                val getMp3Url = it.mp3Url ?: ""
                if (getMp3Url.isNotBlank()) {
                    if (isStartWithHttp(getMp3Url)) {
                        urlList.add(getMp3Url)
                    }
                }
            }
            val getImgUrl = bean.imgUrl ?: ""
            if (getImgUrl.isNotBlank()) {
                if (isStartWithHttp(getImgUrl)) {
                    urlList.add(getImgUrl)
                }
            }
        }
        return urlList
    }

    /**
     * The URL is matched first against group audio, and only the first matching group gets the
     * path. Failing that, the first sub question with that audio URL gets it, and every group
     * whose imgUrl equals the URL gets localImagePath. A URL used both as group audio and as an
     * image therefore sets only the audio path.
     */
    private fun rebuildListData(list: List<QuestionListBean>, task: DownloadTask) {
        val bean = list.firstOrNull() {
            it.mp3Url == task.url
        }
        val path: String = task.file?.absolutePath ?: ""
        if (bean != null) {
            //是大题中的
            bean.localPath = path
        } else {
            //是小题中
            val questionBean = findSubList(list).firstOrNull {
                it.mp3Url == task.url
            }
            questionBean?.localPath = task.file?.absolutePath ?: ""
            //是图片
            list.filter {
                it.imgUrl == task.url
            }.forEach {
                it.localImagePath = task.file?.absolutePath ?: ""
            }

        }
    }

    /**
     * Flattens every group's sub questions in page order, treating a null list as empty.
     */
    private fun findSubList(list: List<QuestionListBean>): List<TestQuestionThreeVO> {
        val qList = mutableListOf<TestQuestionThreeVO>()
        list.forEach {
            val testQuestionThreeVOList = it.testQuestionThreeVOList ?: listOf()
            qList.addAll(testQuestionThreeVOList)
        }
        return qList
    }

    /**
     * Returns the text after the last slash, so a blank URL, a URL with no slash or a URL ending
     * in a slash gives "".
     */
    private fun getFileName(url: String): String {
        if (url.isBlank()) return ""
        val index = url.lastIndexOf("/")
        if (index != -1) {
            return url.substring(index + 1)
        }
        return ""
    }


    /**
     * Contest mode prefers the downloaded file when it exists and is non-empty. Otherwise, and in
     * every other mode, the remote mp3Url is used, or "" when it is null.
     */
    private fun getBigQuestionMp3Url(info: QuestionListBean): String {
        if (flag == 1) {
            val localPath = info.localPath
            val file = File(localPath)
            if (file.exists() && file.length() > 0) {
                //本地文件存在
                return localPath
            } else {
                //本地文件不存在
                return info.mp3Url ?: ""
            }
        } else {
            return info.mp3Url ?: ""
        }
    }

    /**
     * Applies the same local-first rule to a sub question's audio.
     */
    private fun getSmallQuestionMp3Url(info: TestQuestionThreeVO): String {
        if (flag == 1) {
            val localPath = info.localPath
            val file = File(localPath)
            if (file.exists() && file.length() > 0) {
                //本地文件存在
                return localPath
            } else {
                //本地文件不存在
                return info.mp3Url ?: ""
            }
        } else {
            return info.mp3Url ?: ""
        }
    }

    /**
     * Any string starting with "http" passes, which already includes every https link.
     */
    private fun isStartWithHttp(url: String): Boolean {
        return (url.startsWith("http") || url.startsWith("https"))
    }

    /**
     * Default pass mark, replaced in showpage by the "passRate" extra when present. The adapter
     * and the non-type-1/17 scoring both use it.
     */
    var passRate = "60"

    /**
     * Permission is checked on every call, so logging follows the current WRITE_EXTERNAL_STORAGE
     * grant.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun startLogger(msg: String) {
        if (isLoggerEnabled()) {
            LoggerHelper.loggerD(msg)
        }

    }

    /**
     * 只有在竞赛(flag == 1)并且有存储写入权限的情况下才记录日志
     */
    private fun isLoggerEnabled(): Boolean {
        return flag == 1 && PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }


    /**
     * Serializes info with Gson and writes it on an IO thread to examRecord under the external
     * cache directory. The file is named from the stored student name, the stored phone number and
     * the current milliseconds. The write result and any error reach an observer whose methods are
     * all empty.
     */
    override fun startWriteExamRecordToFile(info: SubmitExamBean){
        Observable.just(info)
            .map {
                val toJson = Gson().toJson(info)
                val name = SPUtils.getInstance().getString("student_name", "")
                val phone = SPUtils.getInstance().getString("USER_PHONE_NUMBER", "")
                val time = System.currentTimeMillis()
                val fileName = "${name}_${phone}_${time}.txt"
                FileIOUtils.writeFileFromString(externalCacheDir?.absolutePath + "/examRecord/" + fileName, toJson)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object  : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Boolean) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

}
