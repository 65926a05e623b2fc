/*
 * Shows a paged ranking list for one test paper, plus the current user's own rank in a header.
 * onCreate sets up a RankListAdapter, attaches a RankListPresent and reads the paper id from the
 * "testPaperId" extra. It then asks for page 1. Pull-to-refresh and load-more both go through
 * loadData and share the page counter. The presenter answers through showList for list pages and
 * showSelf for the user's row.
 */
package com.example.open_main.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.adapter.RankListAdapter
import com.example.open_main.bean.RankItemInfo
import com.example.open_main.presenter.RankListPresent
import com.example.open_main.view.RankListView
import kotlinx.android.synthetic.main.activity_rank_list.*

class RankListActivity : BaseActivity(), RankListView {

    // Page counter starting at 1: refresh resets it, loadMore raises it, and showList reads it to
    // choose between replacing and appending.
    private var page = 1
    // Stays empty when the intent has no "testPaperId" extra, and requests are still sent with it.
    private var paperId = ""

    // Assigned in onCreate before the first refresh, so any loadData call before that throws.
    private lateinit var ranklistpresent: RankListPresent

    override fun getLayoutId(): Int {
        return R.layout.activity_rank_list
    }

    override fun initView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTranslateStatusBar()

        activity_test_list.layoutManager = LinearLayoutManager(this)
        activity_test_list.adapter = RankListAdapter(R.layout.item_rank_list)

        ranklistpresent = RankListPresent()

        // Attached before refresh so the presenter's callbacks have a view to reach.
        ranklistpresent.attachView(this)

        if (intent.getStringExtra("testPaperId") != null) {
            paperId = intent.getStringExtra("testPaperId") ?: ""
        }

        refresh()
    }

    override fun initListener() {
        super.initListener()

        linear_back.setOnClickListener {
            this@RankListActivity.finish()
        }

        refresh_layout.setOnLoadMoreListener {
            loadMore()
        }

        refresh_layout.setOnRefreshListener {
            refresh()
        }
    }

    override fun showList(list: List<RankItemInfo>, paperName: String) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()

        // A fresh empty view is built on each callback; the adapter shows it only while it holds
        // no items.
        var emptyView: View = LayoutInflater.from(this).inflate(
            R.layout.no_data_layout, null
        )
        val emptyTips: TextView = emptyView.findViewById(R.id.tv_empty_tips) as TextView
        emptyTips.text = "暂无排行"
        (activity_test_list.adapter as RankListAdapter).setEmptyView(emptyView)

        (activity_test_list.adapter as RankListAdapter).paperName = paperName

        // Page 1 replaces all rows, so a refresh drops earlier pages; any later page is appended.
        if (page == 1) {
            (activity_test_list.adapter as RankListAdapter).setNewInstance(list as MutableList<RankItemInfo>?)
        } else {
            (activity_test_list.adapter as RankListAdapter).addData(list)
            if (list.isEmpty()) page--
        }
    }

    override fun showSelf(data: RankItemInfo?, paperName: String) {
        // The rank becomes a String, so a null rank turns into "null" and falls to the else
        // branch. Ranks 1 to 3 show a medal image in place of the number.
        when (data?.rankNumber.toString()) {
            "1" -> {
                item_rank_list.visibility = View.VISIBLE
                item_rank_list.setImageResource(R.mipmap.gold_ico)
                student_rank.visibility = View.INVISIBLE
            }
            "2" -> {
                item_rank_list.visibility = View.VISIBLE
                item_rank_list.setImageResource(R.mipmap.yin)
                student_rank.visibility = View.INVISIBLE
            }
            "3" -> {
                item_rank_list.visibility = View.VISIBLE
                item_rank_list.setImageResource(R.mipmap.tong)
                student_rank.visibility = View.INVISIBLE
            }
            else -> {
                item_rank_list.visibility = View.INVISIBLE
                student_rank.visibility = View.VISIBLE
                // A rank of 0 shows "无", and a null rank leaves the text empty.
                student_rank.text = if (data?.rankNumber == 0) "无" else
                    data?.rankNumber?.toString()
            }
        }

        // A missing or failing avatar falls back to the default user icon.
        Glide.with(this).load(data?.avatar)
            .error(R.mipmap.user_ico_default).into(user_ico)

        user_name.text = data?.studentName ?: ""

        paper_name.text = paperName

        // A null score shows as "0分".
        student_score.text = "${data?.score ?: "0"}分"

    }

    private fun refresh() {
        page = 1
        loadData()
    }

    private fun loadMore() {
        // page is raised before the request and rolled back in showList when a failed load-more
        // comes back empty, so the same page is asked for again.
        page++
        loadData()
    }

    private fun loadData() {
        // Refresh and load-more send the same request and differ only in the page passed.
        ranklistpresent.getTotalRankInfo(paperId, page)
    }

    override fun destoryData() {

    }
}
