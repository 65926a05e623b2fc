/*
 * Lists homework page by page through CompletedHomeWorkPresent and lets the user toggle an edit
 * mode for selecting items. initView attaches the presenter and asks for page 1 with the state
 * taken from the intent. The presenter answers through showHomeWorkList, which fills the list, or
 * through showMsg, which reloads from page 1. Refresh and load-more change the shared page counter
 * before each request. EventBus is registered in onCreate and unregistered in onDestroy, and a
 * ShowBottomLayout event reveals the selection bar.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.MyApplication
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.QuestionOfClassAdapter
import com.example.open_main.bean.HttpHomeWorkBean
import com.example.open_main.presenter.CompletedHomeWorkPresent
import com.example.open_main.view.CompletedHomeWorkView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompletedHomeWorkActivity : BaseActivity(), CompletedHomeWorkView {

    /**
     * Filter sent with every request; initView replaces it with the intent extra "state", which
     * also falls back to 2.
     */
    var state: Int = 2
    /**
     * One-based page counter shared by load-more, refresh, showMsg and showHomeWorkList; it
     * decides whether a response replaces or extends the list.
     */
    private var page = 1
    private var iseditor: Boolean = false
    lateinit var adapter: QuestionOfClassAdapter
    lateinit var completedHomeWorkPresent: CompletedHomeWorkPresent

    override fun getLayoutId(): Int {
        return R.layout.activity_compeleted_home_work
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setDefaultStatusBar(R.color.colorgray, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayEvent(event: Event.ShowBottomLayout) {
        findViewById<RelativeLayout>(R.id.choose_btn).visibility = View.VISIBLE
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.choose_view).setOnClickListener(ChooseViewClickListener(this))
        findViewById<TextView>(R.id.delete_red).setOnClickListener(DeleteRedClickListener(this))
        findViewById<TextView>(R.id.complate_btn).setOnClickListener {
            setState()
        }
        //管理
        findViewById<TextView>(R.id.right_text1).setOnClickListener {
            setState()
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            // Incremented before the request so the result lands as the next page: after pages 1
            // and 2 the call asks for page 3, and the result is appended.
            page++
            completedHomeWorkPresent.findAllCompleteHomeWork(page, state)
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            page = 1
            completedHomeWorkPresent.findAllCompleteHomeWork(page, state)
        }
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
    }

    /**
     * Flips edit mode. Entering it shows the selection bar and labels the button 完成. Leaving it
     * hides the bar, restores 管理 and clears isSelected on every loaded item, so no selection
     * carries over into the next edit session.
     */
    private fun setState() {
        iseditor = !iseditor
        if (iseditor) {
            findViewById<TextView>(R.id.right_text1).setText("完成")
            findViewById<RelativeLayout>(R.id.choose_btn).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.right_text1).text = "管理"
            findViewById<RelativeLayout>(R.id.choose_btn).visibility = View.GONE
            for (bean in adapter.data) {
                bean.isSelected = false
            }
        }
        adapter.iseditor = iseditor
        // Every row is rebound so the adapter's new iseditor value reaches rows already on screen.
        adapter.notifyDataSetChanged()
    }

    override fun initView() {
        completedHomeWorkPresent = CompletedHomeWorkPresent()
        completedHomeWorkPresent.attachView(this)
        findViewById<TextView>(R.id.titile).text = intent.getStringExtra("title")
        state = intent.getIntExtra("state", 2)
        adapter = QuestionOfClassAdapter(R.layout.item_class_mesage)
        adapter.activity = this
        findViewById<RecyclerView>(R.id.completed_list).adapter = adapter
        findViewById<RecyclerView>(R.id.completed_list).layoutManager =
            LinearLayoutManager(MyApplication.getContext())
        completedHomeWorkPresent.findAllCompleteHomeWork(page, state)
    }

    override fun destoryData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun showHomeWorkList(data: List<HttpHomeWorkBean.HomeWork>) {
        val view = LayoutInflater.from(this).inflate(R.layout.no_data_layout, null)
        view.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无作业"
        adapter.setEmptyView(view)
        // page must still match the request this response belongs to: 1 replaces the data, and any
        // larger value appends.
        if (page == 1) {
            adapter.setNewInstance(data as MutableList)
        } else {
            adapter.addData(data as MutableList)
        }
        // Both are finished because the response may follow either a load-more or a refresh
        // gesture.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
    }

    override fun showerr(err: String?) {

    }

    override fun showMsg(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        page = 1
        completedHomeWorkPresent.findAllCompleteHomeWork(page, state)
    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }
}
