/*
 * Shows the analysis pages for one fourId in a horizontal ViewPager2 and lets the user step to the
 * neighbouring fourId in a passed list. initView reads the launch extras, attaches the presenter,
 * binds the adapter and sends the request. The presenter answers through showpage, which refills
 * the shared question list and hands it to the adapter. The page callback resets the page being
 * left and recomputes the previous and next buttons from fourId's position in listFourId. Stepping
 * posts a refresh event, starts SyncReadActivity with the chosen id and finishes this screen.
 */
package com.example.open_main.modules.sync_read_analy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager2.widget.ViewPager2

import com.example.common.bean.HttpExciseTestPageBean
import com.example.common.bean.QuestionListBean
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.TestMainPageAdapter
import com.example.open_main.modules.sync_read.SyncReadActivity
import com.example.open_main.presenter.TestAnalysisPresent
import com.example.open_main.view.TestAnalysisView
import com.kongzue.dialog.v3.TipDialog

import org.greenrobot.eventbus.EventBus

class SyncReadAnalyActivity : BaseActivity(),TestAnalysisView {
    //页数
    private var num = 0
    //题目的列表
    private var mutableList = mutableListOf<QuestionListBean>()
    //adapter
    private val adapter by lazy {
        // Built on first access in initView, so type 2, the lifecycle owner and scrolling are all
        // set before showpage ever calls setList.
        TestMainPageAdapter(R.layout.item_test_main_page_two).also {
            it.type = 2//用来区分是练习还是试卷
            it.lifecycleOwner = this
            it.isCanScroll = true
        }
    }
    /**
     * Id of the item whose analysis is shown; its position in listFourId decides which neighbour
     * buttons appear and where the clicks lead.
     */
    private var fourId = 0
    private val testAnalysisPresent by lazy {
        TestAnalysisPresent()
    }
    //四级id的list
    private var listFourId = arrayListOf<Int>()
    //上一题的index
    private var lastindex = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_sync_read_analy
    }

    override fun initView() {
        setDefaultStatusBar()
        // The view must be attached and handleBundle must run before startLoadData, because the
        // presenter answers through this view and the request is built from fourId and num.
        testAnalysisPresent.attachView(this)
        //接收传过来的参数
        handleBundle()
        findViewById<ViewPager2>(R.id.topic_page).orientation = ViewPager2.ORIENTATION_HORIZONTAL
        findViewById<ViewPager2>(R.id.topic_page).adapter = adapter
        startLoadData()
        // Posted after the request is sent, telling RefreshSyncTestInfo subscribers which fourId
        // this screen now shows.
        EventBus.getDefault().post(Event.RefreshSyncTestInfo(fourId))

    }

    override fun destoryData() {
        adapter.setstatetodefault() // 销毁的时候将所有状态至所有状态为默认状态，防止播放的时候出现没销毁的情况视频还在播放
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.pre_tab).setOnClickListener {
            onPreItemClick()
        }
        findViewById<TextView>(R.id.next_tab).setOnClickListener {
            onNextItemClick()
        }
        //页面的监听器
        findViewById<ViewPager2>(R.id.topic_page)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    adapter.setstatetodefault(lastindex) // 切换页面时将上一页的状态置为默认状态，防止视频还在播放
                    lastindex = position
                    // The button state depends only on fourId and listFourId, not on position, so
                    // every page of the same item shows the same buttons.
                    handleBottomUi()
                }
            })
    }
    // 获取传过来的参数
    private fun handleBundle(){
        // Missing extras fall back to 0 and an empty list; with an empty listFourId both neighbour
        // checks fail, so both clicks only show a toast.
        num = intent?.extras?.getInt("num") ?: 0
        fourId = intent?.extras?.getInt("fourId") ?: 0
        listFourId = intent?.extras?.getIntegerArrayList("listFourId") ?: arrayListOf()
    }

    private fun startLoadData(){
        // fourId goes in as both the first and third argument, with num as the second, all as
        // strings.
        testAnalysisPresent.getTestAnalysis("$fourId", num.toString(), "$fourId")
    }

    override fun showTitle(title: String) {
        findViewById<TextView>(R.id.titile).text = title
    }


    override fun showpage(datums: HttpExciseTestPageBean.Data) {
        TipDialog.show(
            this,
            "加载成功",
            TipDialog.TYPE.SUCCESS
        ).setTipTime(1000)
        // Clearing and refilling keeps the same list instance that setList receives; a null datums
        // leaves it empty, and the bottom bar is then hidden.
        mutableList.clear()
        mutableList.addAll(datums.datums ?: mutableListOf())
        adapter.setList(mutableList)
        findViewById<RelativeLayout>(R.id.botom_view).visibility =
            if (mutableList.isEmpty()) View.GONE else View.VISIBLE

    }

    override fun showerr(err: String) {
    }

    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
        mutableList = mutableListOf()
        TipDialog.show(
            this,
            "加载失败",
            TipDialog.TYPE.SUCCESS
        ).setTipTime(1000)
    }
    /**
     * 上一题
     */
    private fun onPreItemClick() {
        // Example: with list [5, 8, 9] and fourId 8, the index is 1 and preIndex is 0, so id 5
        // opens; if fourId is not in the list, indexOf gives -1, preIndex is -2 and the toast
        // shows.
        val currIndex = listFourId.indexOf(fourId)
        //上一题的索引
        val preIndex = currIndex - 1
        if (preIndex < 0) {
            Toast.makeText(this, "没有上一题了", Toast.LENGTH_SHORT).show()
            return
        }
        //上一题的四级id
        val prefourId = listFourId[preIndex]
        //刷新信息
        openSyncReadActivity(prefourId)
    }

    /**
     * 下一题
     */
    private fun onNextItemClick() {
        // Example: with list [5, 8, 9] and fourId 9, nextIndex is 3, equal to the size, so the
        // toast shows; if fourId is absent, nextIndex is 0 and the first id opens.
        val currIndex = listFourId.indexOf(fourId)
        //下一题的索引
        val nextIndex = currIndex + 1
        if (nextIndex >= listFourId.size) {
            Toast.makeText(this, "没有下一题了", Toast.LENGTH_SHORT).show()
            return
        }
        //下一题的四级id
        val nextfourId = listFourId[nextIndex]
        openSyncReadActivity(nextfourId)
    }
    //打开页面刷新视频信息
    /**
     * 打开新的跟读页面
     */
    private fun openSyncReadActivity(nextfourId: Int) {
        //刷新信息
        EventBus.getDefault().post(Event.RefreshSyncTestInfo(nextfourId))
        // The same id is sent as a Long under both testid and classificationFourId. The whole list
        // goes under fourIdList so the next screen can keep stepping.
        val intent = Intent().also {
            it.putExtra("testid", nextfourId.toLong())
            it.putExtra("classificationFourId", nextfourId.toLong())
            it.putExtra("fourIdList", listFourId)
            it.setClass(this, SyncReadActivity::class.java)
        }
        startActivity(intent)
        // Finishing removes this screen, so going back from SyncReadActivity does not return here.
        finish()
    }
    //设置上一页下一页的隐藏展示
    private fun handleBottomUi(){
        // Uses the same index rule as the click handlers, so a button is hidden exactly when
        // clicking it would only show a toast; for example, with list [5, 8, 9] and fourId 5 only
        // next shows.
        val currIndex = listFourId.indexOf(fourId)
        //下一题的索引
        val nextIndex = currIndex + 1
        //上一题的索引
        val preIndex = currIndex - 1
        findViewById<TextView>(R.id.pre_tab).visibility =
            if (preIndex < 0) {
                View.GONE
            } else View.VISIBLE

        findViewById<TextView>(R.id.next_tab).visibility =
            if (nextIndex >= listFourId.size) {
                View.GONE
            } else View.VISIBLE
    }

    override fun loadSuccess(list: List<QuestionListBean>) {
    }

    companion object {
        /**
         * Packs fourId, num and listFourId under the keys handleBundle reads back, so callers need
         * not know those keys.
         */
        fun open(mContext: Context, fourId: Int, listFourId: ArrayList<Int>, num: Int) {
            val intent = Intent(mContext, SyncReadAnalyActivity::class.java)
            val bundle = Bundle().also {
                it.putInt("fourId", fourId)
                it.putInt("num", num)
                it.putIntegerArrayList("listFourId", listFourId)
            }
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }
}
