/*
 * Shows a paged list of recommended videos for the subject id stored in its arguments.
 * Pull-to-refresh resets to page 1 and load-more moves to the next page, and both ask the
 * presenter for data. The presenter always answers through recommendVideoLoadSuccess, even on
 * failure. That callback replaces the adapter's data on page 1 and appends on later pages,
 * stepping the page back when a later page comes back empty.
 */
package com.example.open_main.modules.recommend_video

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.bean.RecommendItemInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * des 推荐fragment
 */

class RecommendVideoFragment :BaseFragment(), IRecommendVideoView {

    companion object {
        /**
         * Creating the fragment here stores subjectId in the arguments bundle that initView reads
         * back.
         */
        fun newInstance(subjectId: String) = RecommendVideoFragment().apply {
            arguments = Bundle().apply {
                putString("subjectId", subjectId)
            }
        }
    }

    private val adapter by lazy { RecommendVideoAdapter() }
    private val presenter by lazy { RecommendVideoPresenter() }

    private var page = 1
    private var subjectId = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend_video
    }

    override fun initView(view: View) {
        subjectId = arguments?.getString("subjectId", "") ?: ""
        // The presenter is attached before the first refresh, so its callback can reach this view.
        presenter.attachView(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            this.adapter = this@RecommendVideoFragment.adapter
        }

        refresh()
    }

    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener {
                refresh()
            }
            setOnLoadMoreListener {
                loadMore()
            }
        }
    }

    override fun recommendVideoLoadSuccess(list: List<RecommendItemInfo>) {
        // Drops results that arrive after the view is destroyed, since requireView would throw.
        if (view == null) return
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            finishRefresh()
            finishLoadMore()
        }
        // Setting the empty view only on a result means the empty layout cannot appear before the
        // first response.
        adapter.setEmptyView(R.layout.no_data_layout)

        if (page == 1) {
            adapter.setNewInstance(list as MutableList<RecommendItemInfo>)
        } else {
            adapter.addData(list)
            if (list.isEmpty()) page--
        }
    }

    private fun refresh() {
        page = 1
        loadData()
    }

    private fun loadMore() {
        // Page is raised before the request and rolled back when a failed load-more comes back
        // empty, so the next attempt asks for the same page number.
        page += 1
        loadData()
    }

    private fun loadData() {
        presenter.loadRecommendVideoListInfo(subjectId, page)
    }
}
