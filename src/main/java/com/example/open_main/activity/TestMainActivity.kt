/*
 * Runs one answer session in one of three modes picked from intent extras: flag 2 is a timed mock
 * exam, a non-empty homeworkId is homework, and anything else is a regular paper. initView reads
 * the extras, attaches the presenter, installs the pager adapter, shows a blocking wait dialog and
 * asks the presenter to load questions. The presenter answers through showpage, which stores the
 * list and fills the adapter. Page changes drive the back, next and submit controls, and
 * showSelectDia sends a submission to the presenter method that matches the mode. In exam mode an
 * Rx countdown and a pause counter can also submit on their own, and the presenter's success
 * callbacks post EventBus refresh events and finish the activity.
 */
package com.example.open_main.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager2.widget.ViewPager2

import com.example.common.bean.QuestionListBean
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.core.BaseActivity
import com.example.common.helper.SharePreferencesHelper
import com.example.common.util.DialogUtils
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.TestMainPageAdapter
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.bean.SubmitExamBean
import com.example.open_main.modules.auto_picture.AutoPictureFragment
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

import kotlinx.android.synthetic.main.activity_test_main.*

import org.greenrobot.eventbus.EventBus

/**
 * 闯关答题  进入答题界面
 */
class TestMainActivity : BaseActivity() , TestMainView{
    private lateinit var testMainPresent: TestMainPresent
    /**
     * Holds the countdown subscription added in startCountDown, so destoryData can cancel it and
     * its completion no longer submits the exam.
     */
    private val compositeDisposable by lazy {
      CompositeDisposable()
    }//可取消订阅
    /**
     * Read from the "flag" extra in initView; the value 2 picks the exam path for loading,
     * countdown, submission, pause counting and the hidden save option.
     */
    private var flag=0 //标志  2 模考
    private var dialog: TipDialog?=null
    /**
     * Index of the page selected before the current one; onPageSelected resets that page's adapter
     * state before moving on, and onDestroy resets the page that was last selected.
     */
    private var lastindex:Int=0
    /**
     * Right-hand compound drawable of next_tab, captured once so onPageSelected can put it back
     * after the submit label has removed it.
     */
    private var imgright: Drawable?=null
    private var imgpadding=0

    /**
     * Question list shown in the pager; the exam submissions pass this same list to the presenter.
     */
    private lateinit var mutableList:MutableList<QuestionListBean>

    /**
     * Forwarded to both the exam loading call and commitExamPager.
     */
    private var isTeaExam = false

    /**
     * Taken from the "examPaperId" extra, empty when the extra is missing, and only forwarded to
     * commitExamPager.
     */
    private var examPaperId = ""

    /**
     * When true in exam mode, showpage injects AutoPictureFragment into frame_container.
     */
    private var isNeedCapture = false //是否需要智能拍照识别
    //暂停次数
    private var pauseCount = 0

    override fun startWriteExamRecordToFile(info: SubmitExamBean) {
        super.startWriteExamRecordToFile(info)
    }

    override fun startDownLoadAudio(list: MutableList<QuestionListBean>) {
        super.startDownLoadAudio(list)
    }

    override fun dataLoadFailure(pagerId: String, errorMsg: String) {
        super.dataLoadFailure(pagerId, errorMsg)
    }

    override fun showUploadTokenErrMsg(errorMsg: String) {
        super.showUploadTokenErrMsg(errorMsg)
    }

    override fun tokenLoadSuccess(vo: TestQuestionThreeVO?, s: String?) {
        super.tokenLoadSuccess(vo, s)
    }

    override fun finishPage() {
        super.finishPage()
    }

    override fun showTitle(title: String) {
        super.showTitle(title)
    }

    override fun numberLoadSuccess(number: Int) {
        super.numberLoadSuccess(number)
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_test_main
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and resets the adapter state of the page selected last, which
        // onPageSelected has not yet reset.
        findViewById<ViewPager2>(R.id.topic_page).let {
            (it.adapter as TestMainPageAdapter).setstatetodefault(lastindex)
        }
    }

    /**
     * Converts the chronometer's displayed text into whole seconds, picking the format by string
     * length: "1:02:03" (length 7) gives 3600 + 120 + 3 = 3723, and "12:34" (length 5) gives 720 +
     * 34 = 754. Any other length, such as "12:34:56", returns "0". The result is a String, so the
     * callers convert it themselves.
     */
    private fun getChronometerSeconds(cmt: Chronometer): String {
        val temp = cmt.text.toString()
        var second = 0
        if (temp.length == 7) {
            val parts = temp.split(":".toRegex()).toTypedArray()
            second = parts[0].toInt() * 3600 + parts[1].toInt() * 60 + parts[2].toInt()
        } else if (temp.length == 5) {
            val parts = temp.split(":".toRegex()).toTypedArray()
            second = parts[0].toInt() * 60 + parts[1].toInt()
        }
        return second.toString()
    }

    override fun destoryData() {
        // Clearing disposes the countdown, so onComplete will not fire later and submit the exam
        // automatically.
        compositeDisposable.clear()
    }

    override fun initView() {
        // The null check means the drawable and padding are read only on the first call, before
        // any page change can strip the drawable.
        if (imgright==null){
            imgright=findViewById<TextView>(R.id.next_tab).compoundDrawables[2]
            imgpadding = findViewById<TextView>(R.id.next_tab).paddingRight
        }
        isNeedCapture = intent?.getBooleanExtra("isNeedCapture", false) ?: false
        isTeaExam = intent?.getBooleanExtra("isTeaExam", false) ?: false
        examPaperId = intent.getStringExtra("examPaperId") ?: ""
        SoundTestUtil.initEngine(this)
         testMainPresent=TestMainPresent()
         testMainPresent.attachView(this)
        val pager=findViewById<ViewPager2>(R.id.topic_page)
        pager.orientation=ViewPager2.ORIENTATION_HORIZONTAL
        val myadapter=TestMainPageAdapter(R.layout.item_test_main_page)
        myadapter.type = 0
        myadapter.lifecycleOwner = this
        pager.adapter=myadapter
        // Not cancelable, so the user stays blocked until showpage or hideLoadingDialog dismisses
        // it.
        dialog= WaitDialog.build(this).setCancelable(false).setMessage("加载中")
        dialog?.showNoAutoDismiss()//加载dialog
        flag=intent.getIntExtra("flag",0)
        // Exam mode loads by the "testid" extra as a string. Otherwise a non-empty homeworkId
        // loads homework with totalNum and the bigQuest array, and anything else loads a regular
        // paper by totalNum and testid.
        if (flag==2){//模考
            testMainPresent.getExamPagerListInfo(intent.getLongExtra("testid",0L).toString(), isTeaExam)
        }else{
            if (intent.getStringExtra("homeworkId").isNullOrEmpty()){
                testMainPresent.getnewpagedata(intent.getIntExtra("totalNum",0),intent.getLongExtra("testid",0L))
            }else{//家庭作业
                testMainPresent.getHomeWorkDate(intent.getIntExtra("totalNum",0),intent.getStringExtra("homeworkId"), intent.getLongArrayExtra("bigQuest"))
            }
        }
        if (flag==2){//模考 设置倒计时
            // Minutes for the exam, 100 when missing; the countdown in startCountDown reads the
            // same extra again.
            val youtubeTime = intent?.getIntExtra("minuteTime",100)?:100
            val countTime = youtubeTime * 60 * 1000
            // The base is set in the future so the chronometer counts down to it: 100 minutes
            // gives 6,000,000 ms. setCountDown exists only from API 24, so older versions get just
            // the base.
            total_time.base=SystemClock.elapsedRealtime() + countTime
            if (Build.VERSION.SDK_INT>=24){
                total_time.setCountDown(true)
            }
        }
        //启动时间控件
        total_time.start()
    }

    override fun hideLoding() {
    }

    override fun hideLoadingDialog() {
        dialog?.doDismiss()
    }

    /**
     * Reuses the dia_select_pictype layout and relabels its two views as "save progress" and
     * "submit". Save is hidden in exam mode, so an exam can only be submitted here.
     */
    private fun showSelectDia(){
        val  selectDia=  DialogUtils.getinstence().initDialog(this,R.layout.dia_select_pictype,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER)
        val saveTv=selectDia.findViewById<TextView>(R.id.take_photo)
        saveTv.text = "保存进度"
        saveTv.visibility = if(flag==2) View.GONE else View.VISIBLE
        saveTv.setOnClickListener {
            selectDia.dismiss()
            //答案收集
            WaitDialog.build(this).setCancelable(true).setMessage("正在保存").setOnDismissListener {

            }.showNoAutoDismiss()
            // The boolean is true when there is no homeworkId, matching the flag that
            // saveDataToDBAndExit and saveDataToDBWithOutAnswer receive.
            testMainPresent.saveDataToDB(intent.getStringExtra("homeworkId").isNullOrEmpty(),(topic_page.adapter as TestMainPageAdapter).data)
        }
        val  submitTv=selectDia.findViewById<TextView>(R.id.select_photo)
        submitTv.text = "提交"
        submitTv.setOnClickListener {
            selectDia.dismiss()
            WaitDialog.build(this).setMessage("正在提交").setCancelable(true).setOnDismissListener {

            }.showNoAutoDismiss()
            // Submission is routed by mode: the exam sends mutableList and its ids, and the other
            // two modes send the adapter's data plus the elapsed chronometer time.
            if (flag == 2){ //模考提交
                testMainPresent.commitExamPager(intent.getLongExtra("examId",0L),intent.getIntExtra("number",0),
                    intent.getLongExtra("paperId",0L),intent.getLongExtra("schoolId",0L),intent.getLongExtra("stageId",0L),mutableList, examPaperId,
                    intent.getIntExtra("groupId",-1),isTeaExam)
            }else{
                if (intent.getStringExtra("homeworkId").isNullOrEmpty()){
                    // The regular paper sends paperId as a string, the raw passRate extra and the
                    // elapsed seconds as an Int.
                    testMainPresent.commitPaper(
                        intent.getLongExtra("paperId",0L).toString(),
                        intent.getIntExtra("classificationFourId",0),
                        intent.getIntExtra("number",0),
                       (topic_page.adapter as TestMainPageAdapter).data, intent.getStringExtra("passRate"),
                        getChronometerSeconds(total_time).toInt()
                    )
                }else{
                    // Homework is submitted by homeworkId converted to Long, with the elapsed
                    // seconds left as a String.
                    testMainPresent.commitPaper(
                        intent.getStringExtra("homeworkId").toLong(),
                        (topic_page.adapter as TestMainPageAdapter).data,
                        getChronometerSeconds(total_time)
                    )
                }
            }
        }
        selectDia.show()
    }

    /**
     * In exam mode the first button just finishes without saving; in the other modes it shows a
     * saving dialog and asks the presenter to save and exit. The second button only closes the
     * dialog.
     */
    private fun showExitDia() {
        val selectDia = DialogUtils.getinstence()
            .initDialog(this, R.layout.dia_select_pictype,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        val saveTv = selectDia.findViewById<TextView>(R.id.take_photo)
        val saveTxt = if(flag==2) "退出" else "保存并退出"
        saveTv.text = saveTxt
        saveTv.setOnClickListener {
            selectDia.dismiss()
            if (flag == 2) exit()
            else {
                WaitDialog.build(this).setCancelable(true).setMessage("正在保存").setOnDismissListener {

                }.showNoAutoDismiss()
                val isKegArea = intent.getStringExtra("homeworkId").isNullOrEmpty()
                testMainPresent.saveDataToDBAndExit(isKegArea, (topic_page.adapter as TestMainPageAdapter).data)//添加答案
            }
        }
        val submitTv = selectDia.findViewById<TextView>(R.id.select_photo)
        submitTv.text = "继续测试"
        submitTv.setOnClickListener {
            selectDia.dismiss()
        }
        selectDia.show()
    }

    /**
     * The back press always goes to the exit dialog instead of super, so the activity only closes
     * through one of its choices.
     */
    override fun onBackPressed() {
        showExitDia()
    }

    override fun initListener() {
        pre_tab.setOnClickListener {
            if (topic_page.currentItem>0){
                topic_page.setCurrentItem(topic_page.currentItem-1)
            }
        }
        next_tab.setOnClickListener {
            // The label is set to "提交" by onPageSelected on the last page, so the same button
            // either submits or moves forward.
            if (next_tab.text.toString() == "提交"){
                showSelectDia()
            }else{
                // The isInitialized check stops a tap made before showpage from reading the
                // lateinit list.
                if (::mutableList.isInitialized && topic_page.currentItem<mutableList.size){//防止越界
                    topic_page.setCurrentItem(topic_page.currentItem+1)
                }
            }
        }
        back_btn.setOnClickListener {
            showExitDia()
        }


        // Gives the submit dialog from any page, not only the last one.
        copy_text.setOnClickListener {
            showSelectDia()
        }

        topic_page.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageScrollStateChanged(state: Int) {

            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            // Updates the controls for the new page. With 10 questions, position 0 hides the back
            // button and position 9 swaps "next" for "提交" and shows "10/10".
            override fun onPageSelected(position: Int) {
                if (position==0){
                    pre_tab.visibility=View.GONE
                }else{
                    pre_tab.visibility=View.VISIBLE
                }
                // The last index is taken from the adapter's data rather than from mutableList.
                if (position==(topic_page.adapter as TestMainPageAdapter).data.size-1){
                    next_tab.setCompoundDrawables(null,null,null,null)
                    next_tab.text="提交"
                }else{
                    next_tab.text="下一题"
                    next_tab.setCompoundDrawables(null,null,imgright,null)
                }
                setcurrenttab(position+1)
                (topic_page.adapter as TestMainPageAdapter).setstatetodefault(lastindex)
                // Updated only after the previous page has been reset, so the next selection
                // resets this page.
                lastindex = position
            }
        })
    }

    /**
     * mutableList is lateinit and first set here; setcurrenttab reads it, so it must not run
     * before the data arrives, and the next button checks that it is initialised first.
     */
    override fun showpage(mutableList: MutableList<QuestionListBean>) {
        dialog?.doDismiss()
        // An empty list hides the bottom navigation bar.
        botom_view.visibility=if (mutableList.isEmpty()) View.GONE else View.VISIBLE
        this.mutableList=mutableList
        (findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter).apply {
            // The pass rate falls back to "60" when the extra is missing.
            this.passRate = intent.getStringExtra("passRate") ?: "60"
        }
        setcurrenttab(1)
        (topic_page.adapter as TestMainPageAdapter).setList(this.mutableList)
        // Only exam mode starts the timer, shows the one-time guide and, when requested, adds the
        // capture fragment.
        if (flag == 2) {
            startCountDown()
            showSplashUI()
            if (isNeedCapture) {
                addAutoPictureUI()
            }
        }
    }

    private fun startCountDown() {
        val youtubeTime = intent?.getIntExtra("minuteTime",100)?:100
        // intervalRange emits 0 to minutes*60-1, one value per second, starting right away, and
        // then completes: 100 minutes gives 0..5999. The work runs on the io scheduler and results
        // arrive on the main thread.
        Observable.intervalRange(0,
            youtubeTime * 60.toLong(),
            0,
            1,
            TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(t: Long) {
                        println(" timer = $t")
                        // Fires once, when ten minutes remain: for 100 minutes that is t = 5400.
                        // With 10 minutes it fires at t = 0, and under 10 the target is negative
                        // and never matched.
                        if (t == (youtubeTime - 10) * 60.toLong()) {
                            Toast.makeText(this@TestMainActivity, "考试结束还有10分钟", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    // When the interval completes, the exam is submitted with the same arguments
                    // as a manual exam submission.
                    override fun onComplete() {
                        //答案收集
                        WaitDialog.build(this@TestMainActivity)
                            .setCancelable(true)
                            .setMessage("正在提交").setOnDismissListener {

                            }.showNoAutoDismiss()
                        testMainPresent.commitExamPager(
                            intent.getLongExtra("examId", 0L),
                            intent.getIntExtra("number", 0),
                            intent.getLongExtra("paperId", 0L),
                            intent.getLongExtra("schoolId", 0L),
                            intent.getLongExtra("stageId", 0L),
                            mutableList, examPaperId,
                            intent.getIntExtra("groupId", -1),
                            isTeaExam
                        )
                    }
                })
    }


    override fun showMsg(msg: String) {
        // Posted to the UI thread, so the presenter may call this from a background thread.
        runOnUiThread {
            TipDialog.show(this,msg, TipDialog.TYPE.SUCCESS).setTipTime(1000)
        }
    }

    override fun exit() {
        finish()
    }

    /**
     * Opens ExamScoreActivity with this intent's classificationFourId, number and paperId. It then
     * saves the adapter data without answers, posts both refresh events and finishes.
     */
    override fun jumptoSuccessPage(data: SaveTestPaperBean) {
        val intent=Intent()
        intent.putExtra("classificationFourId",this.intent.getIntExtra("classificationFourId",0))
        intent.putExtra("number",this.intent.getIntExtra("number",0))
        intent.putExtra("paperId",this.intent.getLongExtra("paperId",0L))
        intent.setClass(this,ExamScoreActivity::class.java)
        startActivity(intent)
        testMainPresent.saveDataToDBWithOutAnswer(this.intent.getStringExtra("homeworkId").isNullOrEmpty(),(topic_page.adapter as TestMainPageAdapter).data)
        EventBus.getDefault().post(Event.RefreshTestInfo())
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
        finish()
    }

    /**
     * Homework success opens HomeWorkResultActivity with the class id and view permission, saves
     * without answers, posts refresh events and finishes.
     */
    override fun jumpToHomeWorkSuccess() {
        val intent=Intent()
        intent.putExtra("assignClassesId",this.intent.getStringExtra("assignClassesId"))
        intent.putExtra("canView",this.intent.getBooleanExtra("canView",false))
        intent.setClass(this,HomeWorkResultActivity::class.java)
        startActivity(intent)
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
        testMainPresent.saveDataToDBWithOutAnswer(this.intent.getStringExtra("homeworkId").isNullOrEmpty(),(topic_page.adapter as TestMainPageAdapter).data)
        EventBus.getDefault().post(Event.RefreshTestInfo())
        finish()
    }

    private fun setcurrenttab(index:Int){
        // Reads the lateinit list, so this must not run before showpage; an empty list leaves both
        // labels unchanged.
        if (mutableList.isNotEmpty()){
            progress_text.text=index.toString()
            total_count.text="/"+mutableList.size
        }
    }

    override fun showerr(err: String?) {
        runOnUiThread {
            TipDialog.show(this,err, TipDialog.TYPE.ERROR).setTipTime(1000)
        }
    }

    /**
     * Posts the exam-list, progress and close events, then finishes the activity.
     */
    override fun examSubmitSuccess() {
        //模考提交成功
        EventBus.getDefault().post(Event.ReFreshExamList())
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
        EventBus.getDefault().post(Event.CloseManMachine()) //关闭人机模考
        finish()
    }

    private fun showSplashUI() {
        // The preference is saved before the guide is shown, so it appears at most once. Each tap
        // advances the captured index through the three images, and the tap after the third hides
        // the guide and restores the status bar.
        val isShowWriteUp = SharePreferencesHelper.isShowWriteUp()
        if (!isShowWriteUp) return
        SharePreferencesHelper.saveWriteUp()
        setTranslateStatusBar()
        val bitmapArr = arrayListOf(
            R.mipmap.ic_icon_write_up_one,
            R.mipmap.ic_icon_write_up_two,
            R.mipmap.ic_icon_write_up_three
        )
        var index = 0
        iv_up_write.visibility = View.VISIBLE
        iv_up_write.setImageResource(bitmapArr[index])
        iv_up_write.setOnClickListener {
            index++
            if (bitmapArr.size > index) {
                iv_up_write.setImageResource(bitmapArr[index])
            } else {
                iv_up_write.visibility = View.GONE
                setDefaultStatusBar()
            }
        }
    }

    private fun addAutoPictureUI() {
        // Ids are passed as strings; the getters below return "0" when an extra is missing.
        AutoPictureFragment.injectIfNeededIn(supportFragmentManager, R.id.frame_container, getExamId(), getStageId(), getPaperId(), getNumber())
    }

    private fun getExamId(): String {
        return intent?.getLongExtra("examId", 0L)?.toString() ?: "0"
    }

    private fun getPaperId(): String {
        return intent?.getLongExtra("paperId", 0L)?.toString() ?: "0"
    }

    private fun getStageId(): String {
        return intent?.getLongExtra("stageId", 0L)?.toString() ?: "0"
    }

    private fun getNumber(): String {
        return intent?.getIntExtra("number", 0)?.toString() ?: "0"
    }

    override fun showLoding(msg: String) {

    }

    override fun onPause() {
        super.onPause()
        if (flag == 2) {
            // Counted only in exam mode; onResume reads this count.
            pauseCount++
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume after onCreate sees a count of 0 and does nothing. After leaving once
        // (count 1) the user gets a warning, and after leaving again (count 2 or more) the exam is
        // submitted automatically.
        if (flag == 2 && pauseCount > 1) { //再次回到页面
            commitWriteExam()
        } else if (flag == 2 && pauseCount == 1) {
            showExamTipDialog() //切换考试界面提示
        }
    }

    private fun commitWriteExam() {
        //答案收集
        WaitDialog.build(this)
            .setCancelable(true)
            .setMessage("正在提交").setOnDismissListener {

            }.showNoAutoDismiss()
        // Uses the same arguments as the countdown's completion, so leaving the screen twice
        // submits just as time running out does.
        testMainPresent.commitExamPager(
            intent.getLongExtra("examId", 0L),
            intent.getIntExtra("number", 0),
            intent.getLongExtra("paperId", 0L),
            intent.getLongExtra("schoolId", 0L),
            intent.getLongExtra("stageId", 0L),
            mutableList, examPaperId,
            intent.getIntExtra("groupId", -1),
            isTeaExam
        )
    }

    private fun showExamTipDialog() {
        val message = "监测到考试过程中切换出考试界面行为，再次退出或切换考试页面，视为违规，系统将自动交卷，终止考试，后果考生自负。"
        // Both callbacks are empty, so the dialog only informs; the submission happens on the next
        // resume with a higher pause count.
        DialogUtils.getinstence().showConfirmdia(this,"提示", message, {
        }, {

        })
    }
}
