/*
 * Runs a timed listening test in which questions are shown one per page in a ViewPager2 that the
 * user cannot swipe. The presenter loads a formal exam paper, a homework paper or a self-practice
 * paper, depending on the intent extras, and hands the list back through showpage. Each selected
 * page starts a 10-second countdown and a chain of audio clips. The countdown's end advances to
 * the next page, or submits on the last one. Submission goes back through the presenter, which
 * calls one of the three finishing callbacks that post EventBus refresh events and close the
 * screen.
 */
package com.example.open_main.modules.test_main_two

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseActivity
import com.example.common.util.DateUtils
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.common.util.SoundPlayer
import com.example.common.util.TimeCountUtil
import com.example.common.view.CircularProgressView2
import com.example.main.R
import com.example.open_main.activity.ExamScoreActivity
import com.example.open_main.activity.HomeWorkResultActivity
import com.example.open_main.adapter.TestMainPageAdapter
import com.example.open_main.bean.AudioInfo
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.presenter.TestMainPresent
import com.example.open_main.util.SoundTestUtil
import com.example.open_main.view.TestMainView
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the TestMainView for TestMainPresent, which must be attached in initView before any load
 * or submit call.
 */
class TestMainTwoActivity : BaseActivity(),TestMainView {

    /**
     * Index of the page selected most recently, so its adapter state can be reset when another
     * page is selected or the screen is destroyed.
     */
    private var lastindex = 0
    /**
     * Mode taken from the "flag" extra; 2 selects the formal-exam load and submit paths, and any
     * other value uses the homework or practice paths.
     */
    private var flag: Int = 0
    /**
     * Loading dialog shown in initView and dismissed by showpage or hideLoadingDialog.
     */
    private var dialog: TipDialog? = null
    private lateinit var testMainPresent: TestMainPresent
    override fun getLayoutId(): Int {
      return R.layout.activity_test_main_two;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        var adapter= findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter
        adapter.setstatetodefault(lastindex)
    }

    private fun getChronometerSeconds(cmt: Chronometer): String {
        // Converts the chronometer's displayed text into whole seconds, returned as a string
        // because callers pass it on or parse it.
        val chronometerText = cmt.text.toString()
        // 如果 Chronometer 以 0:00:00 形式显示（7 个字符）
        if (chronometerText.length == 7) {
            // For example, "1:02:05" gives 1*3600 + 2*60 + 5 = 3725.
            val array = chronometerText.split(":".toRegex()).toTypedArray()
            return (array[0].toInt() * 3600 + array[1].toInt() * 60 + array[2].toInt()).toString()
        }
        // 如果 Chronometer 以 00:00 形式显示（5 个字符）
        if (chronometerText.length == 5) {
            // For example, "03:20" gives 3*60 + 20 = 200.
            val array = chronometerText.split(":".toRegex()).toTypedArray()
            return (array[0].toInt() * 60 + array[1].toInt()).toString()
        }
        // Any other text length falls back to "0".
        return 0.toString()
    }

    override fun initView() {
        // The elapsed-time chronometer starts as soon as the view is set up, so the seconds
        // submitted later include loading time.
        findViewById<Chronometer>(R.id.total_time).start()
        examPaperId = intent.getStringExtra("examPaperId") ?: ""
        SoundTestUtil.initEngine(this)
        testMainPresent= TestMainPresent()
        testMainPresent.attachView(this)
        findViewById<ViewPager2>(R.id.topic_page).orientation= ViewPager2.ORIENTATION_HORIZONTAL
        // The adapter is created here and later cast back to TestMainPageAdapter in many places,
        // so it must stay of this type.
        findViewById<ViewPager2>(R.id.topic_page).adapter= TestMainPageAdapter(R.layout.item_test_main_page).apply {
           this.type = 0
          this.lifecycleOwner = this@TestMainTwoActivity
        }
        // Swiping is disabled, so pages change only through setCurrentItem when the countdown
        // finishes.
        findViewById<ViewPager2>(R.id.topic_page).isUserInputEnabled=false
        soundPlayer1.initLifecycleOwner(this)
        dialog=
            WaitDialog.build(this@TestMainTwoActivity).setCancelable(false).setMessage("加载中")
        dialog?.showNoAutoDismiss()
        flag=intent.getIntExtra("flag",0)
        // A missing or empty "homeworkId" picks the practice loader (getnewpagedata); otherwise
        // the homework loader also gets the "bigQuest" long array.
        if (flag==2){//正式考试
            testMainPresent.getExamPagerListInfo(this.intent.getLongExtra("testid",0).toString())
        }else{
            var homeid=intent.getStringExtra("homeworkId")
            if (homeid.isNullOrEmpty()){
                testMainPresent.getnewpagedata(intent.getIntExtra("totalNum",0),this.intent.getLongExtra("testid",0))
            }else{
                testMainPresent.getHomeWorkDate(intent.getIntExtra("totalNum",0),intent.getStringExtra("homeworkId"),intent.getLongArrayExtra("bigQuest"))
            }
        }
    }

    /**
     * Filled from the "examPaperId" extra in initView, or "" when absent, and sent with the exam
     * submission.
     */
    private var examPaperId = ""
    override fun destoryData() {
        // Resets the progress ring, stops the countdown and cancels any answer wait that is still
        // running.
        findViewById<CircularProgressView2>(R.id.record_imgs).setProgress(0, 0)
        TimeCountUtil.stopCount()
        compositeDisposable.clear()
    }

    private fun submit() {
        // This dialog is a local one, separate from the loading dialog field, and is left for the
        // presenter's callbacks to follow up on.
        val dialog =
            WaitDialog.build(this@TestMainTwoActivity).setMessage("正在提交")
         dialog.setCancelable(true)
            .setOnDismissListener {
            }.showNoAutoDismiss()
        // The formal-exam submit sends the whole loaded question list. The other two paths send
        // the adapter's current data, which holds the answers.
        if (flag == 2) {
            val examId =
                intent.getLongExtra("examId", 0)
            val number = intent.getIntExtra("number", 0)
            val paperId =intent.getLongExtra("paperId", 0)
            val schoolId = intent.getLongExtra("schoolId", 0)
            val stageId = intent.getLongExtra("stageId", 0)
            testMainPresent.commitExamPager(
                examId,
                number,
                paperId,
                schoolId,
                stageId,
                mutableList,
                examPaperId,
                intent.getIntExtra("groupId",-1)
            )
        } else {
            val homeworkId = intent.getStringExtra("homeworkId")
            if (homeworkId.isNullOrEmpty()) {
                // The "paperId" long extra is turned into a string for this commitPaper overload.
                // For example, 42L becomes "42".
                val paperId =
                    java.lang.String.valueOf(
                        intent.getLongExtra("paperId", 0)
                    )
                val classificationFourId: Int =
                    intent.getIntExtra("classificationFourId", 0)
                val examType: Int = intent.getIntExtra("number", 0)
                val topic_page=findViewById<ViewPager2>(R.id.topic_page)
                val answerList = (topic_page.adapter as TestMainPageAdapter).data
                val s = intent.getStringExtra("passRate")
                // The seconds string is turned into an Int for practice papers but passed as a
                // string for homework.
                val second =
                    getChronometerSeconds(findViewById<Chronometer>(R.id.total_time))
                testMainPresent.commitPaper(
                    paperId,
                    classificationFourId,
                    examType,
                    answerList,s,second.toInt()
                )
            } else {
                // Throws NumberFormatException if the homework id is not a numeric string.
                val id = homeworkId.toLong()
                val topic_page=findViewById<ViewPager2>(R.id.topic_page)
                val answerList = (topic_page.adapter as TestMainPageAdapter).data
                testMainPresent.commitPaper(
                    id,
                    answerList,
                    getChronometerSeconds(    findViewById<Chronometer>(R.id.total_time))
                )
            }
        }
    }

    private fun showExitDia() {
        // Only the second listener finishes the activity; the first does nothing.
        DialogUtils.getinstence().showConfirmdia(
            this@TestMainTwoActivity,
            "退出考试",
            "是否退出当前考试？",
            View.OnClickListener { },
            View.OnClickListener { finish() })
    }
    /**
     * The system back action is routed to the same confirmation as the back button, so it never
     * closes the screen directly.
     */
    override fun onBackPressed() {
        showExitDia()
    }
    override fun initListener() {
       findViewById<ImageView>(R.id.back_btn).setOnClickListener {  showExitDia()  }
      findViewById<ViewPager2>( R.id.topic_page).registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
              var adapter=  findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter
                // The previous page is reset before lastindex moves on. Clearing the disposables
                // cancels any answer wait from the old page before the new page's countdown and
                // audio start.
                adapter.setstatetodefault(lastindex)
                 lastindex=position
                compositeDisposable.clear()
                setcurrenttab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }


        })
    }
    /**
     * Holds the answer-wait timer subscriptions; created lazily on first use and cleared on every
     * page change and in destoryData.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * Assigned only in showpage; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mutableList: MutableList<QuestionListBean>
    private   val soundPlayer1:SoundPlayer=SoundPlayer.getInstance()
    override fun showpage(mutableList: MutableList<QuestionListBean>) {
        dialog?.doDismiss()
        // The bottom bar is hidden when the loaded list is empty.
        findViewById<RelativeLayout>(R.id.botom_view).visibility=if (mutableList.isEmpty()) View.GONE else View.VISIBLE
       this. mutableList=mutableList
        var adapter=  findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter
        // Falls back to "60" when the "passRate" extra is absent.
        adapter.passRate = intent.getStringExtra("passRate") ?: "60"
        adapter= findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter
        adapter.setList(this.mutableList as MutableList<QuestionListBean>)
    }

    override fun showMsg(msg: String) {
        // Posted to the UI thread so the presenter may call it from a background thread.
        runOnUiThread(object : Runnable {
            override fun run() {
                TipDialog.show(this@TestMainTwoActivity, msg, TipDialog.TYPE.SUCCESS).setTipTime(1000)
            }
        })
    }

    override fun exit() {
        finish()
    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    override fun hideLoadingDialog() {
        dialog?.doDismiss()
    }

    override fun jumptoSuccessPage(data: SaveTestPaperBean) {
        val intent1 = Intent()
        intent1.putExtra(
            "classificationFourId",
            getIntent().getIntExtra("classificationFourId", 0)
        )
        intent1.putExtra(
            "paperId",
            getIntent().getLongExtra("paperId", 0)
        )
        intent1.setClass(this@TestMainTwoActivity, ExamScoreActivity::class.java)
        startActivity(intent1)
        var homeworkId = getIntent().getStringExtra("homeworkId")
        // True when there is no homework id, for example null or "" gives true and "17" gives
        // false. It tells the presenter which kind of record to save.
        var iscustomtest=homeworkId == null || homeworkId!!.length == 0
        var adapter=  findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter
        // The activity closes right after starting the score screen. The adapter data is saved and
        // the refresh events are posted before finish.
        testMainPresent.saveDataToDBWithOutAnswer(iscustomtest,adapter.data)
        EventBus.getDefault().post(Event.RefreshTestInfo())
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
        finish()
    }

    override fun jumpToHomeWorkSuccess() {
        val intent = Intent()
        intent.putExtra(
            "assignClassesId",
            getIntent().getStringExtra("assignClassesId")
        )
        intent.putExtra("canView", getIntent().getBooleanExtra("canView", false))
        intent.setClass(this@TestMainTwoActivity, HomeWorkResultActivity::class.java)
        startActivity(intent)
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
        var homeworkId = getIntent().getStringExtra("homeworkId")
        var iscustomtest=homeworkId == null || homeworkId!!.length == 0
        var adapter=  findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter
        testMainPresent.saveDataToDBWithOutAnswer(iscustomtest,adapter.data)
        EventBus.getDefault().post(Event.RefreshTestInfo())
        finish()
    }
    /**
     * Only indexes inside the loaded list update the "n/total" labels. For example, index 2 of 5
     * questions shows "3" and "/5".
     */
    private fun setcurrenttab(index: Int) {
        if (mutableList!=null){
        if (mutableList.size>index){
            findViewById<TextView>(R.id.progress_text).text=  "${(index+1)}"
            findViewById<TextView>(R.id.total_count).text= "/${mutableList.size}"
            // Every question gets a fixed 10-second answer time, whatever its own waitTimeLength.
            startCountDown((10 ))
            startPlayAudio(mutableList[index])
        }
        }
    }

    override fun showerr(err: String?) {
        runOnUiThread(object : Runnable {
            override fun run() {
                TipDialog.show(this@TestMainTwoActivity, err, TipDialog.TYPE.ERROR).setTipTime(1000)
            }
        })
    }

    override fun examSubmitSuccess() {
        EventBus.getDefault().post(Event.ReFreshExamList())
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
        EventBus.getDefault().post(Event.CloseManMachine())
        finish()

    }

    private  fun startCountDown(second:Int) {
        // The ring is set to 100 with a duration of 10000 ms for a 10-second countdown, and the
        // util ticks every 1000 ms.
        findViewById<CircularProgressView2>(R.id.record_imgs).setProgress(100, (second * 1000).toLong())
        TimeCountUtil.startTimeCount(
            (second * 1000).toLong(), 1000,
            object : TimeCountUtil.TimeCountListener {
                override fun onCount(millisUntilFinished: Long) {
                    // Shows the remaining milliseconds as mm:ss. For example, 9000 ms reads
                    // "剩余时间:00:09".
                    findViewById<TextView>(R.id.tv_count_down).text =
                        "剩余时间:" + DateUtils.dateFormat(
                            java.sql.Date(millisUntilFinished), "mm:ss"
                        )
                }

                override fun onFinish() {
                    findViewById<CircularProgressView2>(R.id.record_imgs).setProgress(
                        0,
                        0
                    )
                    var currentpos = findViewById<ViewPager2>(R.id.topic_page).currentItem
                    // On the last page, for example position 4 of 5 items, the countdown end
                    // submits; otherwise it moves to the next page, which fires onPageSelected and
                    // restarts the cycle.
                    if (currentpos + 1 == mutableList.size) {
                        submit()
                    } else {
                        findViewById<ViewPager2>(R.id.topic_page)
                            .setCurrentItem(currentpos + 1)
                    }
                }
            })
    }
    private  fun startPlayAudio(info:QuestionListBean){
        // Builds the ordered playback list: the question's own audio first, marked true, then each
        // sub-question's audio, marked false. Null or blank URLs are skipped.
        val urllist=ArrayList<AudioInfo>()
        if (!(info.mp3Url ?: "").isNullOrBlank()){
            urllist.add(AudioInfo(info.mp3Url ?: "",true))
        }
        val mts=info.testQuestionThreeVOList
        if (mts!=null){
            for (i in 0..(mts.size-1)){
                val audioInfo=mts[i]
                if (!(audioInfo.mp3Url ?: "").isNullOrBlank()){
                    urllist.add(AudioInfo(audioInfo.mp3Url ?: "",false))
                }
            }
        }
        // With no usable URL, nothing plays for this page and only the countdown runs.
        if (urllist.isNotEmpty()){
            startPlay(urllist,0,info.waitTimeLength)
        }
    }
    /**
     * 开始播放
     */
    private fun startPlay(urllist: ArrayList<AudioInfo>, position: Int,time:Int) {
        // Plays one entry, then continues the chain from the end callback. Errors and progress are
        // ignored, so a failed clip does not advance the chain.
        soundPlayer1.startPlaying(urllist[position].url,false,object : SoundPlayer.PlayCallBack {
            override fun getProGress(progress: Long) {
            }

            override fun end() {
                // The flag set in startPlayAudio decides the next step: a question-level clip is
                // followed by the chime, and a sub-question clip by the answer wait.
                if (urllist[position].isBigQuestionAudio) {
                    //大题音频播完后先播提示音
                    playDingDong(urllist,position,time)
                } else {
                    //小题音频播完后进入答题等待
                    startWait(urllist,position,time)
                }
            }

            override fun getDuration(duration: Int) {
            }

            override fun error() {

            }
        })
    }

    private fun playDingDong(
        urllist: ArrayList<AudioInfo>,
        position: Int,
        time: Int
    ) {
        // Plays the bundled chime resource through the same shared player before moving on.
        soundPlayer1.startPlaying(this@TestMainTwoActivity, R.raw.dingdong, object :SoundPlayer.PlayCallBack{
            override fun getProGress(progress: Long) {

            }

            override fun end() {
                // The chain stops after the last entry. For example, with 3 entries, position 2
                // plays nothing more.
                if (urllist.size>position+1){
                    startPlay(urllist,position+1,time)
                }
            }

            override fun getDuration(duration: Int) {

            }

            override fun error() {
            }

        })
    }

    /**
     * 答题等待时间
     *
     * @param time
     */
    private fun startWait(
        urllist: ArrayList<AudioInfo>,
        position:Int,
        time: Int
    ) {
        // Only one wait can be pending at a time, because any earlier wait is cancelled here.
        compositeDisposable.clear()
        // Emits time ticks one second apart, starting immediately, and completes after the last
        // one. For example, time = 5 gives ticks at 0 to 4 seconds and then completion. Only
        // completion is handled.
        Observable.intervalRange(0, time.toLong(), 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d1: Disposable) {
                    // Registering the subscription lets a page change or destoryData cancel the
                    // wait before it completes.
                    compositeDisposable.add(d1)
                }

                override fun onNext(aLong: Long) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {//等待结束后播放下一段音频
                    // With the same rule as the chime, completion plays the next entry only if
                    // there is one.
                    if (urllist.size>position+1){
                        startPlay(urllist,position+1,time)
                    }
                }
            })
    }
}
