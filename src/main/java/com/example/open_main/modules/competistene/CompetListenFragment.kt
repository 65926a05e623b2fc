/*
 * Shows a pageable, pull-to-refresh list of listening entries for one flag, which newInstance
 * passes in through the arguments. Refresh and load-more set the page and ask
 * CompetListenPresenter to load. The presenter answers only through loadSuccess, on success and on
 * failure alike. That call ends the spinners and either replaces or appends the adapter data.
 */
package com.example.open_main.modules.competistene

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.bean.CompetListenInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CompetListenFragment : BaseFragment(), ICompetListenView {
    private var flag: Int = 0
    private val presenter by lazy { CompetListenPresenter() }
    private var page = 1
    /**
     * The adapter is created on first use and keeps whatever flag holds at that moment.
     */
    private val adapter: CompetListenAdapter by lazy {
        CompetListenAdapter(
            requireActivity(),
            flag
        )
    }

    override fun initView(view: View) {
        presenter.attachView(this)
        // This must run before the adapter is set on the RecyclerView below, or the lazy adapter
        // would be built with the default flag 0.
        flag = arguments?.getInt("flag", 0) ?: 0
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            page = 1
            loadData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            // The page advances before loading and is rolled back in loadSuccess when the page
            // comes back empty, which is how failures arrive.
            page++
            loadData()
        }
        loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_compet_listen
    }

    private fun loadData() {
        presenter.loadListInfoByFlag(flag, page)

    }

    /**
     * Loading and errors are not shown on screen, because every outcome arrives as loadSuccess.
     */
    override fun showLoding(msg: String) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String) {
    }

    override fun loadSuccess(list: List<CompetListenInfo>) {
        // A result that arrives after the view is gone is dropped, and page keeps its advanced
        // value.
        if (view == null) return
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        adapter.setEmptyView(R.layout.no_data_layout)
        if (page == 1) {
            // Page 1 replaces all rows. The cast holds because the presenter only ever passes an
            // ArrayList.
            adapter.setNewInstance(list as MutableList<CompetListenInfo>)
        } else {
            adapter.addData(list)
            // An empty later page is appended as nothing, and the page number goes back so the
            // next load-more asks for the same page again.
            if (list.isEmpty()) page--
        }
    }

    companion object {
        fun newInstance(flag: Int = 0): CompetListenFragment {
            val fragment = CompetListenFragment()
            val bundle = Bundle()
            bundle.putInt("flag", flag)
            fragment.arguments = bundle
            return fragment
        }
    }
}
