/*
 * Shows a paged, pull-to-refresh list of listen items for one id, where resType sets the title and
 * is passed to the adapter and to every request. initView reads the extras, wires up the
 * RecyclerView and the SmartRefreshLayout, then loads page 1. A refresh resets page to 1 and a
 * load-more increments it. Each result arrives in dataLoadSuccess, which replaces the list on page
 * 1 or appends to it otherwise, and then ends both indicators.
 */
package com.example.open_main.modules.paper_listen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.bean.CompetListenInfo
import com.example.open_main.modules.competistene.CompetListenAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class PaperListeneActivity : BaseActivity(), IPaperListenView {
    /**
     * The adapter is lazy, so it reads resType when it is first used. That first use is the
     * adapter assignment in initView, which runs after resType has been read from the extras.
     */
    private val adapter: CompetListenAdapter by lazy {
        CompetListenAdapter(this,1,resType)
    }

    private val presenter by lazy { PaperListenPresenter() }

    /**
     * The current page, counted from 1. Both listeners and dataLoadSuccess share it, and
     * dataLoadSuccess uses it to decide between replacing and appending.
     */
    private var page = 1

    private var resType = 1//1是听力，2是答案

    companion object {
        /**
         * The id and resType are stored under the keys "id" and "resType", which initView reads
         * back; resType defaults to 1.
         */
        fun open(mContext: Context,id: Int,resType: Int = 1) {
            val intent = Intent(mContext, PaperListeneActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("id",id)
            bundle.putInt("resType",resType)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_paper_listener
    }

    override fun initView() {
        setDefaultStatusBar()
        presenter.attachView(this)
        // Missing extras fall back to 1, the same default that open uses.
        resType = intent?.extras?.getInt("resType",1) ?: 1
        // Any resType other than 1 or 2 leaves the title blank.
        findViewById<TextView>(R.id.titile).text = when(resType){
            1 ->{
                "报纸听力"
            }
            2 -> {
                "报纸答案"
            }
            else -> {
                ""
            }
        }
        // A missing id becomes 0, and 0 is still sent with the request.
        val id = intent?.extras?.getInt("id",0) ?: 0
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    page = 1
                    loadData(id,page)
                }
            })
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The page is advanced before the request and rolled back in dataLoadSuccess
                    // when a failed load-more comes back empty.
                    page++
                    loadData(id,page)
                }
            })
        // The first load fetches page 1 without waiting for a pull gesture.
        loadData(id,page)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun destoryData() {
    }

    /**
     * On page 1 an empty result shows no_data_layout; on later pages the result is appended.
     * Example: a load-more moves page from 2 to 3, the reply is empty, and page drops back to 2,
     * so the next load-more asks for 3 again.
     */
    override fun dataLoadSuccess(list: List<CompetListenInfo>) {
        if (page == 1) {
            // The cast holds because the presenter always builds its list with mutableListOf.
            adapter.setNewInstance(list as MutableList<CompetListenInfo>?)
            if (list.isEmpty()) {
                adapter.setEmptyView(R.layout.no_data_layout)
            }
        } else {
            // This keeps the empty view from appearing when an appended page has no items.
            adapter.isUseEmpty = false
            adapter.addData(list)
            if (list.isEmpty()) page--
        }
        // Both indicators are finished whichever gesture started the load.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    /**
     * The parameter shadows the page field; callers pass the field's current value.
     */
    private fun loadData(id: Int,page: Int) {
        presenter.getPaperListList(id,page,resType)
    }

    override fun hideLoding() {
    }

    override fun showLoding(msg: String) {
    }

    override fun showerr(err: String) {
    }
}
