/*
 * Shows a swipeable analysis of test questions and fills the page counter and previous/next
 * buttons around it. initView registers with EventBus, sets up the pager adapter and asks the
 * presenter for one of three analyses, chosen by the "flag" and "title" extras. The presenter
 * answers through showpage or loadSuccess, which store the question list and hand it to the
 * adapter, or through hideDialog, which stores an empty list. Each page change updates the
 * counter, resets the state of the page just left and shows or hides the buttons. onDestroy
 * unregisters from EventBus and resets the adapter state.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.adapter.TestMainPageAdapter
import com.example.open_main.bean.ExamResultInfo
import com.example.open_main.presenter.TestAnalysisPresent
import com.example.open_main.util.Event
import com.example.open_main.view.TestAnalysisView
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TestAnalysisActivity : BaseActivity(), TestAnalysisView {
    private lateinit var testAnalysisPresent: TestAnalysisPresent
    override fun getLayoutId(): Int {
        return R.layout.activity_test_analysis
    }

    /**
     * Set only when a load succeeds or fails; reading it before that throws, so the next button
     * checks that it is initialised first.
     */
    private lateinit var mutableList: List<QuestionListBean>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBar()
        // A missing extra gives "", which keeps the numeric counter in setcurrenttab; any
        // non-blank name replaces the counter.
        unitName = intent?.getStringExtra("unitName") ?: ""
    }

    private var unitName = ""

    /**
     * Runs on the main thread because it touches the adapter; the adapter is told which topic
     * adapter to leave alone while it resets the others.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.CloseNotThis) {
        //在这里处理事件
        val adapter: TestMainPageAdapter = findViewById<ViewPager2>(R.id.topic_page).run {
            this.adapter as TestMainPageAdapter
        }
        adapter.setstatetoDefaultWithOutSelect(event.testTopicAdapter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register call in initView, so events stop reaching a
        // finished activity.
        EventBus.getDefault().unregister(this)
        val adapter: TestMainPageAdapter = findViewById<ViewPager2>(R.id.topic_page).run {
            this.adapter as TestMainPageAdapter
        }
        adapter.setstatetodefault()

    }

    /**
     * 1 selects the exam-result analysis in initView; any other value falls through to the title
     * check.
     */
    private var flag = 0
    override fun initView() {
        EventBus.getDefault().register(this)
        flag = intent.getIntExtra("flag",0)
        testAnalysisPresent = TestAnalysisPresent()
        testAnalysisPresent.attachView(this)
        findViewById<ViewPager2>(R.id.topic_page).run {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
        }
        // The adapter is configured before it is attached to the pager, and it uses this activity
        // as its lifecycle owner.
        val adapter: TestMainPageAdapter =
            TestMainPageAdapter(R.layout.item_test_main_page_two).apply {
                lifecycleOwner = this@TestAnalysisActivity
                isCanScroll = true
                type = 2
            }
        findViewById<ViewPager2>(R.id.topic_page).run {
            this.adapter = adapter
        }
        // Shown without auto-dismiss; the success or failure tip shown by the load callbacks comes
        // next.
        WaitDialog.build(this).setMessage("正在加载")
            .setOnDismissListener {
            }.showNoAutoDismiss()
        if (flag==1){
            val info = intent.getSerializableExtra("info") as? ExamResultInfo
            testAnalysisPresent.getPaperAnalysis(info)
        }else{
            // Missing numeric extras default to 0 and are sent as the string "0".
            if (intent.getStringExtra("title") == "作业详情") {
                testAnalysisPresent.getHomeWorkTestAnalysis(
                    intent.getLongExtra(
                        "assignClassesId",
                        0
                    ).toString()
                )
            } else {
                testAnalysisPresent.getTestAnalysis(
                    intent.getIntExtra(
                        "classificationFourId",
                        0
                    ).toString(),
                    intent.getIntExtra("number", 0).toString(),
                    intent.getLongExtra("paperId", 0).toString()
                )
            }
        }

    }

    override fun showpage(datums: HttpExciseTestPageBean.Data) {
        TipDialog.show(this, "加载成功", TipDialog.TYPE.SUCCESS)
            .setTipTime(1000)
        // A null question list becomes an empty list, so the adapter and counter still get a
        // value.
        mutableList = datums.datums ?: mutableListOf()
        // The first page is shown as 1, because counting is 1-based while pager positions start at
        // 0.
        setcurrenttab(1)
        val adapter: TestMainPageAdapter = findViewById<ViewPager2>(R.id.topic_page).run {
            this.adapter as TestMainPageAdapter
        }
        adapter.setList(mutableList)

    }

    /**
     * Position of the page selected before the current one; starts at 0 to match the pager's first
     * page.
     */
    private var lastindex = 0
    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish();
        }
        findViewById<TextView>(R.id.pre_tab).setOnClickListener {
            if (findViewById<ViewPager2>(R.id.topic_page).currentItem > 0) {
                findViewById<ViewPager2>(R.id.topic_page).currentItem =
                    findViewById<ViewPager2>(R.id.topic_page).currentItem - 1
            }
        }
        findViewById<TextView>(R.id.next_tab).setOnClickListener {
            // The isInitialized check keeps a tap made before any load result from reading the
            // unset list.
            if (::mutableList.isInitialized && findViewById<ViewPager2>(R.id.topic_page).currentItem < mutableList.size) {
                findViewById<ViewPager2>(R.id.topic_page).currentItem =
                    findViewById<ViewPager2>(R.id.topic_page).currentItem + 1
            }
        }
        findViewById<ViewPager2>(R.id.topic_page).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // 页面选中
                setcurrenttab(position + 1)
                val adapter: TestMainPageAdapter =
                    findViewById<ViewPager2>(R.id.topic_page).run {
                        this.adapter as TestMainPageAdapter
                    }
                // The page being left is reset before lastindex moves to the new position.
                adapter.setstatetodefault(lastindex)
                lastindex = position
                handleBottomUi()
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // 页面滚动时
            }

            override fun onPageScrollStateChanged(state: Int) {
                // 页面滚动状态改变
            }
        })
    }

    override fun destoryData() {

    }

    override fun showerr(err: String) {

    }

    override fun hideDialog() {
        // An empty list lets the next button and the counter work after a failed load.
        mutableList = arrayListOf()
        TipDialog.show(this, "加载失败", TipDialog.TYPE.ERROR)
            .setTipTime(1000)
    }

    override fun showTitle(title: String) {
        super.showTitle(title)
    }

    override fun loadSuccess(list: List<QuestionListBean>) {

        TipDialog.show(this, "加载成功", TipDialog.TYPE.SUCCESS)
            .setTipTime(1000)
        mutableList = list
        setcurrenttab(1)
        val adapter: TestMainPageAdapter = findViewById<ViewPager2>(R.id.topic_page).run {
            this.adapter as TestMainPageAdapter
        }
        adapter.setList(mutableList)
    }

    override fun hideLoding() {

    }

    override fun showLoding(msg: String) {

    }

    /**
     * With 10 questions and index 3 the counter reads "3" and "/10"; with a unit name it reads ""
     * and the name.
     */
    private fun setcurrenttab(index: Int) {
        if (mutableList != null) {
            findViewById<TextView>(R.id.progress_text).text =
                index.toString()
            findViewById<TextView>(R.id.total_count).text =
                "/${mutableList.size}"
        }
        if (unitName.isNotBlank()){
            findViewById<TextView>(R.id.progress_text).text =""
            findViewById<TextView>(R.id.total_count).text =
                unitName
        }

    }

    private fun handleBottomUi() {
        val atomicInteger =
            findViewById<ViewPager2>(R.id.topic_page).currentItem

        findViewById<TextView>(R.id.pre_tab).visibility =
            if (atomicInteger - 1 < 0) View.GONE else View.VISIBLE
        // With 5 questions, position 0 hides previous and shows next, and position 4 hides next
        // because 4 + 1 < 5 is false.
        findViewById<TextView>(R.id.next_tab).visibility =
            if (atomicInteger + 1 < mutableList.size) View.VISIBLE else View.GONE
    }
}
