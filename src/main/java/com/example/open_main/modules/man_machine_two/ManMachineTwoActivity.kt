/*
 * Runs a timed listen-and-speak exam screen: it loads a question list through TestMainPresent and
 * shows one question per page on a ViewPager2 that the user cannot swipe. Each page change starts
 * a chain of countdowns from TimeCountUtil and clips played by soundPlayer1, and each step starts
 * the next from its finish callback. A chain ends in one of two ways: it records a spoken answer
 * through SkegnHelper and grades it into the small question bean, or it moves to the next page.
 * When the next index equals mutableList.size, commitpaper submits through the presenter. The
 * chain shares mutableList, lastindex, ispagecomplate and the progress view's tag, where "1" means
 * a tap stops the recording.
 */
package com.example.open_main.modules.man_machine_two

import android.content.Intent
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.example.common.bean.QuestionListBean
import com.example.common.bean.ShengTongSelectBean
import com.example.common.bean.ShengTongWordBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.util.DateUtils
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.SoundPlayer
import com.example.common.util.SoundRecorder
import com.example.common.util.TimeCountUtil
import com.example.common.view.CircularProgressView2
import com.example.main.R
import com.example.open_main.activity.HomeWorkResultActivity
import com.example.open_main.activity.WaitPaperSubmitActivity
import com.example.open_main.adapter.TestMainPageAdapter
import com.example.open_main.bean.AudioWrapper
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.bean.SubmitExamBean
import com.example.open_main.helper.SkegnHelper
import com.example.open_main.presenter.TestMainPresent
import com.example.open_main.util.SoundTestUtil
import com.example.open_main.view.TestMainView
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.sql.Date

class ManMachineTwoActivity: BaseActivity(), TestMainView{

    /**
     * Created on first use; initView attaches this view to it before startLoadData makes any
     * request.
     */
    private val testMainPresent: TestMainPresent by lazy {
        TestMainPresent()
    }

    /**
     * Read from the intent extras, given to the adapter, and copied into the intents that open the
     * result and waiting screens.
     */
    private var unitName = ""

    //题目适配器
    private val adapter: TestMainPageAdapter by lazy {
        // The object built here is used as the ViewPager2 adapter. commitpaper casts the pager's
        // adapter back to TestMainPageAdapter to read the answered data.
        ManMachineTwoAdapterFactory()
    }
    /**
     * Passed only to the exam-submission calls in commitpaper.
     */
    private var examPaperId:String=""
    /**
     * Kept as a string. The word-grading branch in startRecordAudio converts it with toInt, and
     * showpage hands it to the adapter.
     */
    private var passRate="60"
    /**
     * Starts at -1 so that the first onPageSelected(0) is not mistaken for a repeat of the current
     * page.
     */
    private var lastindex=-1

    //整套试题
    private val mutableList = ArrayList<QuestionListBean>()

    //播放语音控制
    private var soundPlayer1: SoundPlayer = SoundPlayer()
    //音频录制对象
    private var soundRecorder = SoundRecorder()
    //是否完成整卷问题
    private var ispagecomplate=false
    /**
     * Chooses commitExamPager in commitpaper when type is 3 or 6, and is forwarded to the waiting
     * screen.
     */
    private var isTeaExam=false
    /**
     * When this is 1, startLoadData uses getPagerListInfo. Any other value uses the two
     * listen-and-speak loaders.
     */
    private var flag= 0
    /**
     * This override and the ones below it up to submitSuccess only call the inherited
     * implementation.
     */
    override fun dataLoadFailure(pagerId: String, errorMsg: String) {
        super.dataLoadFailure(pagerId, errorMsg)
    }

    override fun deleteSeletitem(testQuestionOneId: String) {
        super.deleteSeletitem(testQuestionOneId)
    }

    override fun hideLoadingDialog() {
        super.hideLoadingDialog()
    }

    override fun numberLoadSuccess(count: Int) {
        super.numberLoadSuccess(count)
    }

    override fun showTitle(title: String) {
        super.showTitle(title)
    }

    override fun startWriteExamRecordToFile(info: SubmitExamBean) {
        super.startWriteExamRecordToFile(info)
    }

    override fun submitFailure(msg: String) {
        super.submitFailure(msg)
    }

    override fun submitSuccess() {
        super.submitSuccess()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_man_machine_two
    }

    /**
     * The order matters. Extras are read before startLoadData uses them, the presenter is attached
     * before it is asked for data, and the adapter gets unitName before it is set on the pager.
     */
    override fun initView() {
        setDefaultStatusBar(R.color.color_44A6FF,false)
        EventBus.getDefault().register(this)
        // Every extra falls back to a default, so a missing value gives an empty string, false, 0
        // or "60" instead of null.
        unitName = intent?.getStringExtra("unitName")?:""
        isTeaExam = intent?.getBooleanExtra("isTeaExam", false)?:false
        examPaperId = intent.getStringExtra("examPaperId")?:""
        flag= intent?.getIntExtra("flag",0)?:0
        passRate= intent?.getStringExtra("passRate")?:"60"

        // The elapsed text of this chronometer is parsed by getChronometerSeconds when the paper
        // is submitted.
        findViewById<Chronometer>(R.id.total_time).start()
        soundPlayer1.initLifecycleOwner(this)
        // The evaluation engine is set up here, before startRecordAudio can call
        // SkegnHelper.startEvaluation.
        SoundTestUtil.initEngine(this)
        testMainPresent.attachView(this)
        // With swiping off, pages change only when the flow sets currentItem in code.
        findViewById<ViewPager2>(R.id.topic_page).setUserInputEnabled(false)
        findViewById<ViewPager2>(R.id.topic_page).orientation = ViewPager2.ORIENTATION_HORIZONTAL
        adapter.unitName = unitName
        findViewById<ViewPager2>(R.id.topic_page).adapter = adapter
        // Runs last, so the data that arrives finds the adapter already attached.
        startLoadData()
    }

    /**
     * Back arrow and hardware back both go through onBackPressed, which asks for confirmation
     * before finishing.
     */
    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            onBackPressed()
        }
        findViewById<CircularProgressView2>(R.id.iv_man_machine_progress).setOnClickListener {
            val iv = findViewById<CircularProgressView2>(R.id.iv_man_machine_progress)
            // Only initProgressEnabled sets the tag to "1", during recording. A tap during
            // playback or any other countdown finds "0", or "null" if no tag is set, and does
            // nothing.
            if (iv.tag.toString() == "1"){
                stopPlayAudioAfterRecord()
            }

        }
        findViewById<ViewPager2>(R.id.topic_page).registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                //避免相同position的时候重复回调重新todo事件
                if (position == lastindex) {
                    return
                }
                // Every flow step that sets currentItem leads here, so a new page always starts
                // its own chain.
                onPageChanged(position)
            }
        })

    }

    /**
     * Chooses the source. When flag is 1 it calls getPagerListInfo with the testid as text.
     * Otherwise an empty homeworkId calls getManMachineList with testid and type, and a present
     * one calls getHomeWorkManMachineList with homeworkId converted to Long, or 0.
     */
    private fun startLoadData(){
        if (flag==1){
            testMainPresent.getPagerListInfo(intent.getLongExtra("testid",0).toString(),isTeaExam)
        }else{
            //人机对话
            if (intent.getStringExtra("homeworkId").isNullOrEmpty()){
                testMainPresent.getManMachineList(intent.getLongExtra("testid",0),intent.getIntExtra("type",0))
            }else{
                testMainPresent.getHomeWorkManMachineList(intent.getStringExtra("homeworkId")?.toLong()?:0)
            }
        }
    }

    /**
     * 显示整套试题详情
     */
    override fun showpage(dataList: MutableList<QuestionListBean>) {
        // The list is replaced, not appended, so the flow's indexes always match the adapter's
        // pages.
        mutableList.clear()
        mutableList.addAll(dataList)
        // An empty paper hides the bottom bar that holds the progress control.
        findViewById<LinearLayout>(R.id.bottom_view).visibility=if (mutableList.isEmpty()) View.GONE else View.VISIBLE
        //记录题量
        var totalpageQuantity = 1
        //当前题号
        var index = 1
        // Neighbouring entries with the same httpid share one question number. For httpids A, A,
        // B, C, the numbers become 1, 1, 2, 3 and totalpageQuantity becomes 3. A one-item list
        // skips the loop body, so its currentIndex is left unchanged and the total stays 1.
        for ((i, question) in mutableList.withIndex()) {
            if (i < mutableList.lastIndex) {
                if (question.httpid != mutableList[i + 1].httpid) {
                    question.currentIndex=index
                    index += 1
                    mutableList[i + 1].currentIndex = index
                    totalpageQuantity += 1
                } else {
                    question.currentIndex = index
                    mutableList[i + 1].currentIndex = index
                }
            }
        }
        // Both are set before setList so the pages bind with the final total and pass rate.
        adapter.totalpagecount = totalpageQuantity
        adapter.passRate=passRate
        //数据设置
        adapter.setList(mutableList)
    }
    /**
     * Entry point of each page's flow. It records the page, resets the adapter's page state, and
     * turns off tap-to-stop before any audio starts.
     */
    private fun onPageChanged(position:Int) {
        //记录当前整题目等页位置

        lastindex = position
        //设置对应的当前适配页为首次打开状态
        adapter.setstatetodefault(lastindex)

        // The position comes from the pager, whose pages are the items of mutableList, so it
        // indexes the same question.
        val currentItem = mutableList[position]
        val listSmallQuestion = currentItem.testQuestionThreeVOList?: arrayListOf()
        //开启流程前需要关闭答题进度
        initProgressNoEnabled()
        // A page with no small questions plays its stem audio. One with several waits
        // readyTimeLength seconds first. One with exactly one goes straight to
        // startWriteSmallQuestion.
        if (listSmallQuestion.isEmpty()) {
            //没有小题的情况
            startPlayStemAudio(currentItem)
        } else if (listSmallQuestion.size > 1) {
            //有多道小题的情况
            startPrepareBeforePlaySmallAudio(currentItem, listSmallQuestion)
        } else {
            //只有一道小题的情况
            startWriteSmallQuestion(currentItem, listSmallQuestion)
        }
    }

    /**
     * 准备时间（准备完毕后播放音频或提示音）
     */
    internal fun startPrepareAfterPlayStem(currentItem: QuestionListBean) {
        //准备
        val readyTime = currentItem.titleWaitTimeLength * 1000
        //关闭答题进度
        initProgress(100, 0)
        //恢复进度
        initProgress(0, readyTime)
        //开始计时
        //进度条进度展示
        TimeCountUtil.startTimeCount(readyTime, 1000L, object : TimeCountUtil.TimeCountListener {
            override fun onCount(millisUntilFinished: Long) {
                // The remaining milliseconds are formatted as mm:ss of a Date, so 65000 shows as
                // 01:05 where the zone offset is whole hours.
                val time = DateUtils.dateFormat(Date(millisUntilFinished), "mm:ss")
                findViewById<TextView>(R.id.tv_man_machine_tips).text =
                    "请准备 $time"
            }

            override fun onFinish() {
                if (checkNeedPlayAudioBeforePlayRecordUrl(currentItem)) {
                    startPrepareBeforePlayTitleMp3(currentItem)
                } else {
                    startPlayDingDong()
                }
            }
        })
    }

    /**
     * Counts down readyTimeLength seconds for a page with several small questions, then hands the
     * same list to startWriteSmallQuestion.
     */
    private fun startPrepareBeforePlaySmallAudio(
        currentItem: QuestionListBean,
        listSmallQuestion: MutableList<TestQuestionThreeVO>
    ) {
        //准备
        val readyTime = currentItem.readyTimeLength * 1000
        //关闭答题进度
        initProgress(100, 0)
        //恢复进度
        initProgress(0, readyTime)
        //开始计时
        //进度条进度展示
        TimeCountUtil.startTimeCount(readyTime, 1000L, object : TimeCountUtil.TimeCountListener {
            override fun onCount(millisUntilFinished: Long) {
                val time = DateUtils.dateFormat(Date(millisUntilFinished), "mm:ss")
                findViewById<TextView>(R.id.tv_man_machine_tips).text =
                    "请准备 $time"
            }

            override fun onFinish() {
                startWriteSmallQuestion(currentItem, listSmallQuestion)
            }
        })
    }

    /**
     * 检测是否需要播放音频
     */
    private fun checkNeedPlayAudioBeforePlayRecordUrl(currentItem: QuestionListBean): Boolean {
        // True only for a page with no small questions, a non-blank titleMp3Url and
        // isNeedRecordAudio() true. A null small-question list counts as empty.
        return (currentItem.testQuestionThreeVOList?: arrayListOf()).isEmpty() && !currentItem.titleMp3Url.isNullOrBlank() && currentItem.isNeedRecordAudio()
    }

    /**
     * 播放音频（播放完毕后开始准备）
     */
    internal fun startPlayMp3UrlBeforePlayRecordAudio(currentItem: QuestionListBean) {
        //播放大题音频
        initProgress(0, 0)
        soundPlayer1.startPlaying(
            DownLoadHelper.getContentMp3Url(currentItem)
            , false, StartPlayMp3UrlBeforePlayRecordAudioCallBack(this,currentItem)
        )
    }

    /**
     * 准备时间（准备完毕后播放音频）
     */
    private fun startPrepareBeforePlayTitleMp3(currentItem: QuestionListBean) {
        val readyTime = currentItem.readyTimeLength * 1000
        //关闭答题进度
        initProgress(100, 0)
        //恢复进度
        initProgress(0, readyTime)
        TimeCountUtil.startTimeCount(readyTime, 1000L, object : TimeCountUtil.TimeCountListener {
            override fun onCount(millisUntilFinished: Long) {
                val time = DateUtils.dateFormat(Date(millisUntilFinished), "mm:ss")
                findViewById<TextView>(R.id.tv_man_machine_tips).text =
                    "请准备 $time"
            }

            override fun onFinish() {
                startPlayMp3UrlBeforePlayRecordAudio(currentItem)
            }
        })
    }

    /**
     * 准备时间（准备完毕后播放提示音）
     */
    internal fun startPrepareAfterPlayRecordTitleMp3Url(currentItem: QuestionListBean) {
        // Uses waitTimeLength and skips the (100, 0) reset the other countdowns make, then plays
        // the ding.
        val readyTime = currentItem.waitTimeLength * 1000
        initProgress(0, readyTime)
        TimeCountUtil.startTimeCount(readyTime, 1000L, object : TimeCountUtil.TimeCountListener {
            override fun onCount(millisUntilFinished: Long) {
                val time = DateUtils.dateFormat(Date(millisUntilFinished), "mm:ss")
                findViewById<TextView>(R.id.tv_man_machine_tips).text =
                    "请准备 $time"
            }

            override fun onFinish() {
                startPlayDingDong()
            }
        })
    }

    /**
     * 播放语音
     *
     */
    private fun startWriteSmallQuestion(
        currentItem: QuestionListBean,
        listSmallQuestion: MutableList<TestQuestionThreeVO>
    ) {
        // When recording is needed, only the first small question is used and no audio list is
        // built. Otherwise playType picks the audio: 1 plays only the content audio and returns, 2
        // plays the small questions' clips, and any other value plays the content clip followed by
        // them.
        if (currentItem.isNeedRecordAudio()) {
            //有录音的时候，直接播放一个小题
            startPlaySmallAudio(listSmallQuestion[0])
        } else {
            //没有录音的时候，将大题音频和小题音频一起进行播放
            val audioList = when (currentItem.playType) {
                1 -> {
                    //播放大题
                    startPlayContentAudio(currentItem)
                    return
                }

                2 -> {
                    //播放小题没有大题准备时间
                    getSmallAudioList(listSmallQuestion)
                }

                else -> {
                    //播放大题+小题（含：大题准备时间，间隔时间，小题准备时间）
                    getAudioList(currentItem, listSmallQuestion)
                }
            }
            //开始播放音频
            startPlayStemOrPrepareSmallQuestions(audioList, 0)
        }
    }

    /**
     * 播放音频
     */
    internal fun startPlayStemOrPrepareSmallQuestions(audioList: List<AudioWrapper>, i: Int) {
        // Past the end of the list, the flow moves to the next page or submits. With 5 pages on
        // page 4, the next index 5 equals the size, so commitpaper runs. An audio list that is
        // empty because every URL was blank reaches this at index 0.
        if (audioList.size <= i) {
            val currentItem=findViewById<ViewPager2>(R.id.topic_page).currentItem+1
            if (currentItem == mutableList.size) {
                //此用户已经答完题提交试卷
               commitpaper()
            } else {
                findViewById<ViewPager2>(R.id.topic_page).currentItem = currentItem
            }
            return
        }
        val audioWrapper = audioList[i]
        // Small-question clips get a countdown of beforeReadyTimeLength seconds before playing.
        // The stem clip plays at once.
        if (audioWrapper.isSmallQuestion) {
            startPrepareBeforePlaySmallQuestions(audioList, i)
        } else {
            startPlayAudioList(audioList, i)
        }
    }

    /**
     * 准备时间（准备完毕后播放音频）
     */
    private fun startPrepareBeforePlaySmallQuestions(audioList: List<AudioWrapper>, i: Int) {
        // Repeats the end-of-list check because startPrepareFowAudioList can call this path with
        // an index that has not been bounds-checked.
        if (audioList.size <= i) {
            val currentItem=findViewById<ViewPager2>(R.id.topic_page).currentItem+1
            if (currentItem == mutableList.size) {
                //此用户已经答完题提交试卷
               commitpaper()
            } else {
                findViewById<ViewPager2>(R.id.topic_page).currentItem = currentItem
            }
            return
        }
        val audioWrapper = audioList[i]
        // beforeReadyTimeLength is in seconds, and the countdown and progress use it times 1000.
        val readyTime = audioWrapper.beforeReadyTimeLength
        //关闭答题进度
        initProgress(100, 0)
        //恢复进度
        initProgress(0, readyTime * 1000)
        //开始计时
        //进度条进度展示
        TimeCountUtil.startTimeCount(
            readyTime * 1000,
            1000L,
            object : TimeCountUtil.TimeCountListener {
                override fun onCount(millisUntilFinished: Long) {
                    val time = DateUtils.dateFormat(Date(millisUntilFinished), "mm:ss")
                    findViewById<TextView>(R.id.tv_man_machine_tips).text =
                        "请准备 $time"
                }

                override fun onFinish() {
                    //准备时间过后进行播放音频
                    startPlayAudioList(audioList, i)
                }
            })
    }

    /**
     * 播放提示音（播放完毕后继续播放音频列表）
     */
    private fun startPlayDingDongAfterPlaySmallQuestions(audioList: List<AudioWrapper>, i: Int) {
        // Plays the ding, then StartPlayDingDongAfterPlaySmallQuestionsCallBack receives this
        // activity, the list and the index to resume at.
        initProgress(100, 0)
        soundPlayer1.startPlayingLocalAudio(
            this
            , R.raw.dingdong, StartPlayDingDongAfterPlaySmallQuestionsCallBack(this,audioList,i)
        )
    }

    /**
     * 播放大题音频
     */
    private fun startPlayStemAudio(currentItem: QuestionListBean) {

            // Used for pages with no small questions. It plays the clip from
            // DownLoadHelper.getBigQuestionMp3Url and gives StemAudioPlayCallBack this activity
            // and the item.
            soundPlayer1.startPlaying(
                DownLoadHelper.getBigQuestionMp3Url(currentItem),
                false,
               StemAudioPlayCallBack(this,currentItem)
            )
    }

    /**
     * 播放提示音
     */
    internal fun startPlayDingDong() {
        //开启流程前需要关闭答题进度
        initProgressNoEnabled()

        initProgress(100, 0)
        soundPlayer1.startPlayingLocalAudio(
            this
            , R.raw.dingdong, StartPlayDingDongCallBack(this)
        )
    }
    /**
     * 播放大题音频
     */
    private fun startPlayContentAudio(currentItem: QuestionListBean) {

        // Used for playType 1. It plays the content clip and passes the item to
        // StartPlayContentAudioCallBack.
        soundPlayer1.startPlaying(
            DownLoadHelper.getContentMp3Url(currentItem),
            false,
            StartPlayContentAudioCallBack(this,currentItem)
        )
    }
    /**
     * 准备时间（准备完毕后开始答题）
     */
    internal fun startPrepare(currentItem: QuestionListBean) {
        // An answer countdown of waitTimeLength seconds that does not record. When it ends, the
        // pager moves to the next page, or commitpaper runs on the last page.
        val readyTime = currentItem.waitTimeLength * 1000
        initProgress(0, readyTime)
        TimeCountUtil.startTimeCount(readyTime, 1000L, object : TimeCountUtil.TimeCountListener {
            override fun onCount(millisUntilFinished: Long) {
                val time = DateUtils.dateFormat(Date(millisUntilFinished), "mm:ss")
                findViewById<TextView>(R.id.tv_man_machine_tips).text =
                    "请答题 $time"
            }

            override fun onFinish() {
                //准备完毕后翻页
                val currentItem=findViewById<ViewPager2>(R.id.topic_page).currentItem+1
                if (currentItem == mutableList.size) {
                    //此用户已经答完题提交试卷
                   commitpaper()
                } else {
                    //答完本页并完成以后的操作
                    findViewById<ViewPager2>(R.id.topic_page).currentItem = currentItem
                }
            }
        })
    }


    /**
     * 获取小题音频列表
     */
    private fun getSmallAudioList(listSmallQuestion: MutableList<TestQuestionThreeVO>): MutableList<AudioWrapper> {
        // Builds one wrapper per small question and skips blank URLs, so the result can be shorter
        // than the input or empty.
        val totalList = ArrayList<AudioWrapper>()
        listSmallQuestion.forEach {
            val smallQuestionMp3Url = DownLoadHelper.getSmallQuestionMp3Url(it)
            if (smallQuestionMp3Url.isNotBlank()) {
                //播放完毕后准备
                val playTimes = try {
                    it.readyTimeLength.toInt()
                } catch (e: Exception) {
                    0
                }
                val audioType = it.beforeReadyTimeLength
                // Arguments are passed by position: the URL, beforeReadyTimeLength, the parsed
                // readyTimeLength, true, needPlayDingDong and mp3PlayCount.
                totalList.add(
                    AudioWrapper(
                        smallQuestionMp3Url,
                        audioType,
                        playTimes,
                        true,
                        it.needPlayDingDong,
                        it.mp3PlayCount
                    )
                )
            }
        }
        return totalList
    }

    /**
     * 获取音频列表
     */
    private fun getAudioList(currentItem: QuestionListBean, listSmallQuestion: MutableList<TestQuestionThreeVO>): MutableList<AudioWrapper> {
        // Puts the content clip first, followed by the small-question clips. A blank content URL
        // leaves only the small ones.
        val totalList = arrayListOf<AudioWrapper>()

        //大题音频（准备时间取大题准备时间）
        val contentMp3Url = DownLoadHelper.getContentMp3Url(currentItem)
        if (contentMp3Url.isNotBlank()) {
            //播放完毕后准备
            val playTimes = currentItem.waitTimeLength
            // The stem wrapper gets 0 in place of a before-wait, waitTimeLength, false for both
            // flags, and titleMp3UrlPlayCount.
            totalList.add(
                AudioWrapper(
                    contentMp3Url,
                    0,
                    playTimes,
                    false,
                    false,
                    currentItem.titleMp3UrlPlayCount
                )
            )
        }
        totalList.addAll(getSmallAudioList(listSmallQuestion))
        return totalList
    }

    /**
     * 获取播放tips
     */
    internal fun getTipsWhenPlayAudio(currentPlayCount: Int, totalPlayCount: Int): String {
        // currentPlayCount counts from zero. With a total of 2 and a current count of 1 the tip
        // reads 第2遍, and with a total of 1 there is no count.
        return if (totalPlayCount > 1) {
            "播放音频 第${currentPlayCount + 1}遍"
        } else {
            "播放音频"
        }
    }

    /**
     * Plays the clip at index i and gives StartPlayAudioListCallBack the wrapper, the list and i,
     * so the callback can continue at the same position.
     */
    internal fun startPlayAudioList(audioList: List<AudioWrapper>, i: Int) {
        if (audioList.size <= i) {
            val currentItem=findViewById<ViewPager2>(R.id.topic_page).currentItem+1
            if (currentItem == mutableList.size) {
                //此用户已经答完题提交试卷
               commitpaper()
            } else {
                findViewById<ViewPager2>(R.id.topic_page).currentItem = currentItem
            }
            return
        }
        val audioWrapper = audioList[i]
        initProgress(0, 0)
        soundPlayer1.startPlaying(
            audioWrapper.url
            , false, StartPlayAudioListCallBack(this,audioWrapper,audioList,i)
        )
    }

    /**
     * 准备时间（准备完毕后播放音频）
     */
    internal fun startPrepareFowAudioList(
        audioList: List<AudioWrapper>,
        i: Int,
        audioWrapper: AudioWrapper
    ) {
        // Waits the wrapper's readyTimeLength seconds, then continues the list. With 3 clips, at i
        // = 2 the next index 3 equals the size, so the page ends.
        val readyTime = audioWrapper.readyTimeLength
        initProgress(0, readyTime * 1000)
        TimeCountUtil.startTimeCount(
            readyTime * 1000,
            1000L,
            object : TimeCountUtil.TimeCountListener {
                override fun onCount(millisUntilFinished: Long) {
                    val time = DateUtils.dateFormat(Date(millisUntilFinished), "mm:ss")
                    findViewById<TextView>(R.id.tv_man_machine_tips).text =
                        "请答题 $time"
                }

                override fun onFinish() {

                    val i1 = i + 1
                    // At the end of the list, another page gets a ding before it opens, and the
                    // last page submits. Otherwise the flow plays an optional ding and then
                    // resumes at i + 1.
                    if (i1 == audioList.size) {
                        //答完本页并完成以后的操作
                        val index=findViewById<ViewPager2>(R.id.topic_page).currentItem+1
                        if (index == mutableList.size) {
                            //此用户已经答完题提交试卷
                        commitpaper()
                        } else {
                            startPlayDingDongBeforeNextQuestions(index)
                        }
                    } else {
                        //准备完毕后是否需要播放音频
                        if (audioWrapper.needPlayDingDong) {
                            startPlayDingDongAfterPlaySmallQuestions(audioList, i1)
                        } else {
                            startPlayStemOrPrepareSmallQuestions(audioList, i1)
                        }
                    }
                }
            })
    }

    /**
     * Plays the ding and passes the target page index to
     * StartPlayDingDongBeforeNextQuestionsCallBack.
     */
    private fun startPlayDingDongBeforeNextQuestions(index: Int) {
        initProgress(100, 0)
        soundPlayer1.startPlayingLocalAudio(
            this
            , R.raw.dingdong, StartPlayDingDongBeforeNextQuestionsCallBack(this,index)
        )
    }

    /**
     * 播放单独纯音频音频
     */
    internal fun startPlaySmallAudio(listSmallQuestion: TestQuestionThreeVO) {

        // A blank or null URL skips playback and goes straight to the preparation countdown.
        // Otherwise the clip plays first.
        val smallQuestionMp3Url = DownLoadHelper.getSmallQuestionMp3Url(listSmallQuestion)
        if (smallQuestionMp3Url.isNullOrBlank()) {
            startPrepareFowSmallAudio(listSmallQuestion)
        } else {
            initProgress(0, 0)
            soundPlayer1.startPlaying(
                smallQuestionMp3Url
                , false, StartPlaySmallAudioCallBack(this,listSmallQuestion)
            )
        }
    }

    /**
     * 准备时间（准备完毕后播放音频）
     */
    internal fun startPrepareFowSmallAudio(listSmallQuestion: TestQuestionThreeVO) {
        // Parsed like in getSmallAudioList. A conversion failure gives a wait of 0 seconds.
        val readyTime = try {
            listSmallQuestion.readyTimeLength.toInt()
        } catch (e: Exception) {
            0
        }
        //关闭答题进度
        initProgress(100, 0)
        //恢复进度
        initProgress(0, readyTime * 1000)
        //开始计时
        //进度条进度展示
        TimeCountUtil.startTimeCount(
            readyTime * 1000,
            1000L,
            object : TimeCountUtil.TimeCountListener {
                override fun onCount(millisUntilFinished: Long) {
                    val time = DateUtils.dateFormat(Date(millisUntilFinished), "mm:ss")
                    findViewById<TextView>(R.id.tv_man_machine_tips).text =
                        "准备答题 $time"
                }

                // After the preparation time, the start-recording cue plays before recording
                // begins.
                override fun onFinish() {
                    startPlayAudioBeforeRecord(listSmallQuestion)
                }
            })
    }

    private fun startPlayAudioBeforeRecord(listSmallQuestion: TestQuestionThreeVO) {
        // Plays the start_record_audio cue and passes the question to
        // StartPlayAudioBeforeRecordCallBack.
        initProgress(100, 0)
        soundPlayer1.startPlayingLocalAudio(
            this
            , R.raw.start_record_audio, StartPlayAudioBeforeRecordCallBack(this,listSmallQuestion)
        )
    }

    /**
     * Reached from a tap while the tag is "1" and from the end of the answer countdown. The tag is
     * cleared first, so a second tap does nothing.
     */
    private fun stopPlayAudioAfterRecord() {
        //开启流程前需要关闭答题进度
        initProgressNoClicked()
        initProgress(100, 0)
        stopRecord()
    }

    /**
     * Plays the stop_record_audio cue with tap-to-stop already disabled. It is used only when more
     * pages follow.
     */
    private fun startPlayStopAudioAfterStopRecord() {
        //开启流程前需要关闭答题进度
        initProgressNoEnabled()
        initProgress(100, 0)
        soundPlayer1.startPlayingLocalAudio(
            this
            , R.raw.stop_record_audio, StopRecordAudioPlayCallBack(this)
        )
    }

    /**
     * 开始录音
     */
    internal fun startRecordAudio(listSmallQuestion: TestQuestionThreeVO) {
        //开始录音
        initProgressEnabled()
        SkegnHelper.startEvaluation(this, listSmallQuestion, object : SoundTestUtil.ResultCallBack {
            override fun onRecordStart() {
                super.onRecordStart()
            }

            override fun onResult(result: JSONObject?, responseType: Int) {
                // A result that arrives after the screen closes is dropped.
                if (isFinishing || isDestroyed) return
                // itemType 1 or 17 is graded by confidence divided by scale, with missing values
                // taken as 0.0 and 1.0. For example, 0.45 / 1.0 is at least 0.3, so correctType
                // becomes 1 and the score is the full scale. Below 0.3 the item gets correctType 2
                // and a score of 0.0.
                if (listSmallQuestion.itemType==1||listSmallQuestion.itemType==17){
                    val shengTongSelectBean = Gson().fromJson(result.toString(), ShengTongSelectBean::class.java)
                    listSmallQuestion.studentMp3Url ="https://"+shengTongSelectBean.audioUrl+".mp3"
                    val confidence = shengTongSelectBean?.result?.confidence?:0.0
                    val scale = shengTongSelectBean?.params?.request?.scale?:1.0
                    if ((confidence / scale) >= 0.3) {
                        listSmallQuestion.correctType = 1
                        listSmallQuestion.studentFraction = shengTongSelectBean.params.request.scale
                    } else {
                        listSmallQuestion.correctType = 2
                        listSmallQuestion.studentFraction = 0.0
                    }
                    listSmallQuestion.isAnsWerQuestion=true
                    listSmallQuestion.recordId=  shengTongSelectBean?.recordId?:""
                }else{
                    val shengTongWordBean = Gson().fromJson(result.toString(), ShengTongWordBean::class.java)
                    listSmallQuestion.studentMp3Url ="https://"+shengTongWordBean.audioUrl+".mp3"
                    // Other item types are graded by overall*100/scale against passRate. With
                    // overall 70, scale 100 and passRate 60, 60 is not greater than 70, so
                    // correctType becomes 1. Either way the raw overall value is stored as the
                    // score.
                    val fraction= (shengTongWordBean.result.overall*100)/(shengTongWordBean.params.request.scale)
                    if (passRate.toInt()>fraction){
                        listSmallQuestion.correctType = 2
                        listSmallQuestion.studentFraction = shengTongWordBean.result.overall.toDouble()
                    }else{
                        listSmallQuestion.correctType = 1
                        listSmallQuestion.studentFraction = shengTongWordBean.result.overall.toDouble()
                    }
                    listSmallQuestion.isAnsWerQuestion=true
                    listSmallQuestion.recordId=  shengTongWordBean?.recordId?:""
                }
                // On the last page, stopRecord only sets ispagecomplate and opens the waiting
                // screen. The submission happens here once the result is stored, so the last
                // answer is graded before commitpaper sends the list.
                if (ispagecomplate){
                    commitpaper()
                }else{
                    val currentItem = findViewById<ViewPager2>(R.id.topic_page).currentItem
                    if (currentItem == mutableList.size - 1) {
                        val question = mutableList[currentItem]
                        val questionList = question.testQuestionThreeVOList?: arrayListOf()
                        // Otherwise the paper counts as complete only on the last page when this
                        // result belongs to that page's first small question, compared by httpid.
                        if (questionList.isNotEmpty()&&questionList[0].httpid==listSmallQuestion.httpid) {
                            ispagecomplate=true
                            val intent= Intent()
                            intent.putExtra("isTeaExam",isTeaExam)
                            //试卷类型
                            intent.putExtra("type", this@ManMachineTwoActivity.intent.getIntExtra("type",0))
                            intent.putExtra("classificationFourId", this@ManMachineTwoActivity.intent.getIntExtra("classificationFourId",0))
                            intent.putExtra("paperId",this@ManMachineTwoActivity.intent.getLongExtra("paperId",0))
                            intent.putExtra("number", this@ManMachineTwoActivity.intent.getIntExtra("number",0))
                            intent.putExtra("unitName",unitName)
                            // The waiting screen and the refresh events are used only without a
                            // homeworkId, but the paper is submitted in both cases.
                            if (this@ManMachineTwoActivity.intent?.getStringExtra("homeworkId").isNullOrEmpty()){
                                intent.setClass(this@ManMachineTwoActivity, WaitPaperSubmitActivity::class.java)
                                startActivity(intent)
                                EventBus.getDefault().post(Event.ReFreshStudyProgress())
                                EventBus.getDefault().post(Event.RefreshTestInfo())
                            }
                            commitpaper()
                        }
                    }
                }
            }
        })
    }


    /**
     * 开始录音时的倒计时（此时上侧的答题进度和录音时间一起进行倒计时）
     */
    internal fun startCountDownWhenRecord(listSmallQuestion: TestQuestionThreeVO) {
        // A negative or zero answerTime gives a countdown of zero.
        val answerTime = listSmallQuestion.answerTime
        val answerTime1 = if (answerTime > 0) answerTime else 0
        //关闭答题进度
        initProgress(100, 0)
        //恢复进度
        initProgress(0, answerTime1 * 1000)
        //开始计时
        //进度条进度展示
        TimeCountUtil.startTimeCount(
            answerTime1 * 1000,
            1000L,
            object : TimeCountUtil.TimeCountListener {
                override fun onCount(millisUntilFinished: Long) {
                    val time = DateUtils.dateFormat(Date(millisUntilFinished), "mm:ss")
                    findViewById<TextView>(R.id.tv_man_machine_tips).text =
                        "答题中 $time"
                }

                // Running out of time stops the recording the same way a tap does.
                override fun onFinish() {
                    stopPlayAudioAfterRecord()
                }
            })
    }

    /**
     * 停止录音
     */
    private fun stopRecord() {
        //开启流程前需要关闭答题进度
        initProgressNoClicked()
        // Evaluation and the running countdown are stopped first, so the answer timer cannot later
        // call stopPlayAudioAfterRecord a second time.
        SkegnHelper.stopEvaluation(this)
        TimeCountUtil.stopCount()
        initProgress(0, 0)
        val currentItem=findViewById<ViewPager2>(R.id.topic_page).currentItem
        // Pages before the last play the stop cue. The last page marks the paper complete and
        // leaves the submission to the evaluation result in startRecordAudio.
        if (currentItem < mutableList.size - 1) {
            startPlayStopAudioAfterStopRecord()
        } else {
            ispagecomplate=true
            val intent= Intent()
            intent.putExtra("isTeaExam",isTeaExam)
            //试卷类型
            intent.putExtra("type", this@ManMachineTwoActivity.intent.getIntExtra("type",0))
            intent.putExtra("classificationFourId", this@ManMachineTwoActivity.intent.getIntExtra("classificationFourId",0))
            intent.putExtra("paperId",this@ManMachineTwoActivity.intent.getLongExtra("paperId",0))
            intent.putExtra("number", this@ManMachineTwoActivity.intent.getIntExtra("number",0))
            intent.putExtra("unitName",unitName)
            if (this@ManMachineTwoActivity.intent?.getStringExtra("homeworkId").isNullOrEmpty()){
                intent.setClass(this@ManMachineTwoActivity, WaitPaperSubmitActivity::class.java)
                startActivity(intent)
                EventBus.getDefault().post(Event.ReFreshStudyProgress())
                EventBus.getDefault().post(Event.RefreshTestInfo())
            }
        }
    }
    /**
     * Unlike the other countdowns, time is passed straight through as milliseconds, and block
     * receives the tip text through ProgressTipsTimeCountListener.
     */
    internal fun initProgressAndTipsUi(time: Int, block: (String) -> Unit) {
        TimeCountUtil.startTimeCount(
            time,
            1000L,
            ProgressTipsTimeCountListener(block,time)
        )
    }
    //非录音状态（不可点击停止）
    private fun initProgressNoEnabled() {
        // Tag "0" is the state in which the tap handler in initListener does nothing.
        findViewById<CircularProgressView2>(R.id.iv_man_machine_progress).tag="0"
        findViewById<CircularProgressView2>(R.id.iv_man_machine_progress).setImageResource(R.mipmap.ic_icon_player_man_machine)
        findViewById<CircularProgressView2>(R.id.iv_man_machine_progress).setProgColor(R.color.color_44A6FF)
    }

    //答题录音状态（录音中状态）
    private fun initProgressEnabled() {
        // Tag "1" enables tap-to-stop, and the icon and colour switch to the recording look.
        findViewById<CircularProgressView2>(R.id.iv_man_machine_progress).tag="1"
        findViewById<CircularProgressView2>(R.id.iv_man_machine_progress).setImageResource(R.mipmap.homework_btn_la_stop)
        findViewById<CircularProgressView2>(R.id.iv_man_machine_progress).setProgColor(R.color.color_88ff152b)
    }

    //只禁止点击停止，不改变图标
    private fun initProgressNoClicked() {
        // Turns off tap-to-stop but leaves the icon as it is while the recording shuts down.
        findViewById<CircularProgressView2>(R.id.iv_man_machine_progress).tag="0"
    }

    /**
     * All progress changes in this class go through this, passing a start value and a duration in
     * milliseconds.
     */
    internal fun initProgress(startProgress: Int, time: Int) {
        findViewById<CircularProgressView2>(R.id.iv_man_machine_progress).setProgress(startProgress,time)
    }
    /**
     * 获取秒数（慎用）
     */
    private fun getChronometerSeconds(cmt: Chronometer): String {
        // Accepts only "H:MM:SS" (7 characters) or "MM:SS" (5 characters). "1:02:03" gives 3723
        // and "12:34" gives 754, and any other length returns "0".
        var seconds = "0"
        val text = cmt.text.toString()

        if (text.length == 7) {
            //7位数的时候,表明格式是0:00:00
            val split = text.split(":".toRegex())
            val hour = split[0].toInt()
            val minute = split[1].toInt()
            val second = split[2].toInt()
            seconds = (hour * 3600 + minute * 60 + second).toString()
        }
        if (text.length == 5) {
            //5位数的时候,表明格式是00:00
            val split = text.split(":".toRegex())
            val minute = split[0].toInt()
            val second = split[1].toInt()
            seconds = (minute * 60 + second).toString()
        }

        return seconds
    }

    /**
     * A successful exam submission closes the screen through finishPage.
     */
    override fun examSubmitSuccess() {
        finishPage()
    }
    /**
     * 提交试卷
     */
    private fun commitpaper(){
        // type 3 or 6 goes through commitExamPager for isTeaExam, or through one of the two
        // commitPaper overloads. Without a homeworkId, the overload gets the paper id as text and
        // the seconds as Int. With one, it gets homeworkId as Long and the seconds as the string.
        // Any other type uses commitExamPaper with mutableList.
        val type = intent.getIntExtra("type",0)
        if (type==3||type==6){
            if (isTeaExam){
                testMainPresent.commitExamPager(intent.getLongExtra("examId", 0), intent.getIntExtra("number",0),intent.getLongExtra("paperId", 0),intent.getLongExtra("schoolId", 0),
                    intent.getLongExtra("stageId", 0),mutableList, examPaperId,intent.getIntExtra("groupId",-1),isTeaExam)
            }else{
                if (intent?.getStringExtra("homeworkId").isNullOrEmpty()){
                    testMainPresent.commitPaper(intent.getLongExtra("paperId", 0L).toString(),intent.getIntExtra("classificationFourId",0), intent.getIntExtra("number",0),(this@ManMachineTwoActivity.findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter).data,intent.getStringExtra("passRate")?:"60",getChronometerSeconds(this@ManMachineTwoActivity.findViewById(R.id.total_time)).toInt())

                }else{
                    testMainPresent.commitPaper(intent.getStringExtra("homeworkId")?.toLong()?:0L,(this@ManMachineTwoActivity.findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter).data,getChronometerSeconds(this@ManMachineTwoActivity.findViewById(R.id.total_time)))
                }
            }
        }else{
            testMainPresent.commitExamPaper(intent.getLongExtra("examId", 0),intent.getIntExtra("number",0),intent.getLongExtra("paperId", 0),intent.getLongExtra("schoolId", 0),
                intent.getLongExtra("stageId", 0),mutableList, examPaperId,intent.getIntExtra("groupId",-1))
        }
    }
    /**
     * Registered in initView, so a CloseExam event posted elsewhere closes this screen on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.CloseExam) {
        finish()
    }
    /**
     * 下载试题音频，完成后显示试题
     *
     */
    override fun startDownLoadAudio(list: MutableList<QuestionListBean>) {
        // Passes the list to DownLoadHelper together with a lambda that sends its result to
        // showpage.
        DownLoadHelper.startDownLoadAudio(this, list) {
            showpage(it)
        }
    }
    /**
     * 结束当前页面
     *
     */
    override fun finishPage(){
        // Runs the inherited handling first, then closes this activity.
        super.finishPage()
        finish()
    }

    /**
     * Opens HomeWorkResultActivity with assignClassesId and posts the two refresh events, without
     * finishing this screen.
     */
    override fun jumpToHomeWorkSuccess() {
        val intent = Intent()
        intent.putExtra("assignClassesId",getIntent().getStringExtra("assignClassesId"))
        intent.setClass(this@ManMachineTwoActivity,HomeWorkResultActivity::class.java)
        startActivity(intent)
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
        EventBus.getDefault().post(Event.RefreshTestInfo())
    }

    /**
     * Releases everything initView and the flow started: the EventBus registration, the player,
     * the recorder, the evaluation and the shared countdown.
     */
    override fun destoryData() {
        EventBus.getDefault().unregister(this)
        soundPlayer1.stopPlaying()
        soundPlayer1.stopPlayer()
        soundRecorder.stopRecording()
        SkegnHelper.stopEvaluation(this)
        TimeCountUtil.stopCount()
    }
    /**
     * Back is handled only by the dialog. The first listener does nothing and keeps the exam
     * running, and the second finishes the activity.
     */
    override fun onBackPressed() {
        DialogUtils.getinstence().showConfirmdia(this,"退出考试","是否退出当前考试？",
            View.OnClickListener { },
            View.OnClickListener {finish() })
    }

    override fun exit() {

    }

    override fun hideLoding() {

    }

    override fun jumptoSuccessPage(data: SaveTestPaperBean) {

    }

    override fun showLoding(msg: String?) {

    }

    override fun showMsg(msg: String) {

    }

    override fun showUploadTokenErrMsg(errorMsg: String) {

    }

    override fun showerr(err: String?) {

    }

    override fun tokenLoadSuccess(info: TestQuestionThreeVO?, token: String?) {

    }
}
