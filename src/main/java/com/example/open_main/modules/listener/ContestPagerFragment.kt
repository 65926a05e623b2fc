/*
 * Shows the paged contest-paper list with pull-to-refresh and load-more. The fragment keeps the
 * current page number and asks ContestPagerPresenter for that page. The presenter answers through
 * listLoadSuccess, which replaces the rows for page 1 and appends them for any later page.
 * Failures also arrive there as an empty list, so this one callback ends both the refresh and
 * load-more spinners.
 */
package com.example.open_main.modules.listener

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.bean.ContestPagerInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ContestPagerFragment : BaseFragment(), IContestPagerView {
    /**
     * Page numbers start at 1. Refresh resets the page to 1, loadMore raises it before the
     * request, and an empty later page lowers it again.
     */
    private var page = 1
    private val presenter by lazy { ContestPagerPresenter() }
    private val adapter by lazy { ContestPagerAdapter() }
    companion object {
        fun newInstance(): ContestPagerFragment {
            return ContestPagerFragment()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_contest_pager
    }

    override fun initView(view: View) {
        // The view is attached before the first refresh so that the presenter's callback has
        // somewhere to report.
        presenter.attachView(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        refresh()
    }

    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener { refresh() }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener { loadMore() }
    }


    override fun listLoadSuccess(list: List<ContestPagerInfo>) {
        // A response that arrives after the fragment's view is gone is dropped, because
        // requireView would throw.
        if (view == null) return
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .finishLoadMore()
        // The empty view only appears while the adapter holds no rows, for example after a page-1
        // load that returned nothing or failed.
        adapter.setEmptyView(R.layout.no_data_layout)
        if (page == 1) {
            // Page 1 replaces every row, so a refresh discards all earlier pages.
            adapter.setNewInstance(list as MutableList<ContestPagerInfo>)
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
        // The page is advanced before the request and rolled back when a failed load-more comes
        // back empty, so the next attempt asks for that page again.
        page++
        loadData()
    }

    private fun loadData() {
        presenter.loadContestPagerListInfo(page)
    }
}
