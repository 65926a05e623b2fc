/*
 * Shows a set of test questions in a horizontally paged ViewPager2 and submits them with the time
 * spent. initView reads the test id and id list from the intent, starts the chronometer, attaches
 * this activity as the presenter's view and requests page data, which comes back through showpage.
 * Submitting first calls loadNum; numberLoadSuccess then commits the paper, and jumptoSuccessPage
 * opens the analysis screen, posts two refresh events and finishes. lastIndex names the page whose
 * state is reset when the selection changes or in destoryData.
 */
package com.example.open_main.modules.sync_read

import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.TestMainPageAdapter
import com.example.open_main.bean.SaveTestPaperBean
import com.example.open_main.modules.sync_read_analy.SyncReadAnalyActivity
import com.example.open_main.presenter.TestMainPresent
import com.example.open_main.util.SoundTestUtil
import com.example.open_main.view.TestMainView
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog

import org.greenrobot.eventbus.EventBus

class SyncReadActivity : BaseActivity(), TestMainView {
    private val adapter by lazy {
        TestMainPageAdapter(R.layout.item_test_main_page).apply {
            type = 0
            lifecycleOwner = this@SyncReadActivity
        }
    }
    private val mutableList = mutableListOf<QuestionListBean>()

    private var fourId = 0
    private var listFourId = arrayListOf<Int>()
    /**
     * Position of the most recently selected page; it starts at 0, the pager's first page.
     */
    private var lastIndex = 0
    private var dialog: TipDialog? = null
    /**
     * Count delivered to numberLoadSuccess; the analysis screen is opened with this value plus
     * one.
     */
    private var number = 0
    override fun getLayoutId(): Int  = R.layout.activity_sync_read

    override fun initView() {
        setDefaultStatusBar()
        SoundTestUtil.initEngine(this)
        handBundle()
        findViewById<Chronometer>(R.id.total_time).start()
        // Attached before startLoadData so the presenter has a view to return the page data to.
        testMainPresent.attachView(this)
        findViewById<ViewPager2>(R.id.topic_page).orientation =  ViewPager2.ORIENTATION_HORIZONTAL
        findViewById<ViewPager2>(R.id.topic_page).adapter = adapter
        startLoadData()
    }

    override fun destoryData() {
        adapter.setstatetodefault(lastIndex)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<ViewPager2>(R.id.topic_page).registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Resets the page being left, then records the new position for the next
                    // change and for destoryData.
                    adapter.setstatetodefault(lastIndex)
                    lastIndex = position
                }
            },
        )
        findViewById<TextView>(R.id.card_submit).setOnClickListener {
           submit()
        }
    }

    private fun handBundle(){
        // The id arrives as a Long extra and is narrowed to Int; a missing intent or extra yields
        // 0.
        fourId = (intent?.getLongExtra("testid",0L) ?: 0L).toInt()
        listFourId = intent?.getIntegerArrayListExtra("fourIdList") ?: arrayListOf()
    }

    private fun startLoadData(){
        dialog = WaitDialog.build(this)
            .setCancelable(false)
            .setMessage("加载中")
        // The non-cancelable wait dialog stays up until showpage or hideLoadingDialog dismisses it.
        dialog?.showNoAutoDismiss()
        testMainPresent.getnewpagedata(10000,fourId.toLong())
    }

    private fun submit(){
        WaitDialog.build(this)
            .setCancelable(true)
            .setMessage("正在提交")
            .setOnDismissListener {
            }
            .showNoAutoDismiss()
        // Submission takes two steps: loadNum leads to numberLoadSuccess, which does the commit.
        // This dialog is not stored in the dialog field, so hideLoadingDialog does not dismiss it.
        testMainPresent.loadNum(fourId.toString())

    }

    override fun numberLoadSuccess(num : Int) {
        number = num
        // Sends the adapter's current data, the same pass rate "60" given to the adapter in
        // showpage, and the chronometer's elapsed seconds.
        testMainPresent.commitPaper(fourId.toString(),fourId,num,(findViewById<ViewPager2>(R.id.topic_page).adapter as TestMainPageAdapter).data,"60",
            findViewById<Chronometer>(R.id.total_time).getChronometerSeconds().toInt())
    }

    override fun exit() {

    }

    override fun hideLoding() {
    }

    override fun jumpToHomeWorkSuccess() {
    }

    override fun showLoding(msg: String) {
    }

    override fun showTitle(title: String) {
        findViewById<TextView>(R.id.titiles).text = title
    }

    override fun showpage(mutableList: MutableList<QuestionListBean>) {
        dialog?.doDismiss()
        // An empty list hides the bottom view; any other list shows it again.
        if (mutableList.isEmpty()){
            findViewById<RelativeLayout>(R.id.botom_view).visibility = View.GONE
        }else{
            findViewById<RelativeLayout>(R.id.botom_view).visibility = View.VISIBLE
        }
        // Copies the items into the activity's own list instead of keeping the caller's list, then
        // hands that list to the adapter.
        this.mutableList.clear()
        this.mutableList.addAll(mutableList)
        adapter.passRate = "60"
        adapter.setList(this@SyncReadActivity.mutableList)
    }

    override fun showMsg(msg: String) {
        // Runs on the UI thread so the tip can be shown even when this is called from another
        // thread.
        runOnUiThread {
            TipDialog.show(this, msg,TipDialog.TYPE.SUCCESS)
                .setTipTime(1000)
        }
    }

    override fun jumptoSuccessPage(data: SaveTestPaperBean) {
        SyncReadAnalyActivity.open(this, fourId, listFourId, number + 1)
        EventBus.getDefault().post(Event.RefreshTestInfo())
        EventBus.getDefault().post(Event.ReFreshStudyProgress())
        finish()
    }

    override fun showerr(err: String) {

    }

    override fun hideLoadingDialog() {
        dialog?.doDismiss()
    }

    private val testMainPresent by lazy {
        TestMainPresent()
    }

    private fun Chronometer.getChronometerSeconds(): String {
        //"0:00:05"
        val text = this.text.toString()
        // Parses the chronometer text by its length: "0:00:05" (7 chars) gives 0*3600+0*60+5 = 5,
        // "05:34" (5 chars) gives 5*60+34 = 334, and any other length, such as "10:00:00", gives
        // 0.
        return if (text.length == 7) {
            val split = text.split(":".toRegex()).toTypedArray()
            "${split[0].toInt() * 60 * 60 + split[1].toInt() * 60 + split[2].toInt()}"
        } else if (text.length == 5) {
            //05:34
            val split = text.split(":".toRegex()).toTypedArray()
            "${split[0].toInt() * 60 + split[1].toInt()}"
        } else {
            "${0}"
        }
    }
}
