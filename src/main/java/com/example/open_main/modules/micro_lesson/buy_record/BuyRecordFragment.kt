/*
 * Shows the user's purchase records as a paged list with pull-to-refresh and load-more. The
 * fragment asks the presenter for a page number, and the presenter answers through
 * buyRecordLoadSuccess. That callback ends any pending refresh or load-more, then replaces the
 * list for page 1 and appends for later pages. The page field is the state shared between the
 * listeners and the callback.
 */
package com.example.open_main.modules.micro_lesson.buy_record

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.bean.RecommendItemInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class BuyRecordFragment : BaseFragment(), IBuyRecordView {

    private val presenter by lazy { BuyRecordPresenter() }

    private val adapter by lazy { BuyRecordAdapter() }

    /**
     * The 1-based page to request. Refresh resets it to 1, and load-more advances it before
     * asking.
     */
    private var page = 1

    companion object {
        fun newInstance(): BuyRecordFragment {
            return BuyRecordFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_buy_record
    }

    override fun initView(view: View) {
        // The view must be attached before the first load, because results come back through the
        // presenter's view reference.
        presenter.attachView(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        loadData()
    }

    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener {
            page = 1
            loadData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnLoadMoreListener {
            // The page counter is rolled back after a failed or empty page, so the next
            // load-more asks for that page again.
            page++
            loadData()
        }
    }

    override fun buyRecordLoadSuccess(list: List<RecommendItemInfo>) {
        // Results can arrive after the view is destroyed, when requireView would throw, so they
        // are dropped.
        if (view == null) return
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishLoadMore()
        adapter.setEmptyView(LayoutInflater.from(requireActivity()).inflate(R.layout.no_data_layout, null).also { it.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无解锁记录" })
        if (page == 1) adapter.setNewInstance(list as MutableList<RecommendItemInfo>) else adapter.addData(list)
        // For example, an empty page 3 sets page back to 2, while an empty first page leaves it at
        // 1.
        if (page > 1 && list.isEmpty()) page--
    }

    private fun loadData() {
        presenter.loadBuyRecordListInfo(page)
    }
}
