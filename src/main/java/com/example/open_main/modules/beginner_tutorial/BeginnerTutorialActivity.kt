/*
 * Shows a pull-to-refresh list of beginner tutorials. initView attaches the activity to the
 * presenter, sets up the RecyclerView with the adapter and starts the first load. initListener
 * wires pull-to-refresh to the same load. Results come back through dataLoadSuccess, which stops
 * the refresh animation and replaces the adapter's items.
 */
package com.example.open_main.modules.beginner_tutorial

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.bean.NewUserBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class BeginnerTutorialActivity : BaseActivity(), IBeginnerTutorialView {

    private val adapter by lazy { BeginnerTutorialAdapter() }
    private val presenter by lazy { BeginnerTutorialPresenter() }


    companion object {

        fun open(mContext: Context) {
            val intent = Intent(mContext, BeginnerTutorialActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_beginner_tutorial
    }

    override fun initView() {
        setDefaultStatusBar()
        // Attach before refresh() below so the presenter's callback has a view to deliver to.
        presenter.attachView(this)

        findViewById<TextView>(R.id.titile).text = "新手教程"
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // The first load uses the same path as pull-to-refresh.
        refresh()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            refresh()
        }
    }


    /**
     * The presenter also calls this on failure, with an empty list, so a failed load shows the
     * empty view.
     */
    override fun dataLoadSuccess(list: List<NewUserBean.Data>) {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()

        // A new empty view is inflated on every load, so the tip text is always set on a fresh
        // view.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.no_data_layout, null)
        emptyView.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无新手教程"

        adapter.setEmptyView(emptyView)
        // Replaces the whole list rather than appending, so a refresh never duplicates rows.
        adapter.setNewInstance(list as MutableList<NewUserBean.Data>)
    }


    private fun refresh() {
        presenter.loadBeginnerTutorial()

    }

    override fun destoryData() {
    }
}
