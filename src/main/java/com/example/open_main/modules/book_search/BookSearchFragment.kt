/*
 * Shows one tab of book search results in a list. initView reads the tab index from the arguments,
 * attaches itself to the presenter and, if the host activity's et_search box holds non-blank text,
 * loads page 1. Scrolling to the end raises the page number and asks again. The presenter answers
 * through dataLoadSuccess, which fills the adapter and ends the load-more spinner. startSearch
 * restarts at page 1, and header clicks go to the activity when it implements
 * IBookSearchController.
 */
package com.example.open_main.modules.book_search

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.bean.BookSearchItemInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class BookSearchFragment : BaseFragment(), IBookSearchView {

    private val presenter: BookSearchPresenter by lazy { BookSearchPresenter() }

    /**
     * Tab index, copied from the arguments in initView.
     */
    internal var position = 0
    /**
     * 1-based page number: refresh sets it to 1 and loadMore raises it by one.
     */
    private var page = 1

    private var inputValue = ""

    /**
     * Built on first use, in initRecyclerView, after initView has copied the argument into
     * position. It takes the Int as it is at that moment, so later changes to position do not
     * reach it.
     */
    private val adapter: BookSearchAdapter by lazy {
        BookSearchAdapter(position, arrayListOf()) {
            onHeaderItemClick()
        }
    }

    companion object {
        /**
         * The index goes into the arguments under "position", so it comes back if the framework
         * recreates the fragment.
         */
        fun newInstance(position: Int): BookSearchFragment {
            val fragment = BookSearchFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_book_search
    }

    override fun initView(view: View) {
        // Attach before refresh() below, because the presenter calls back at once and needs a view
        // to reach.
        presenter.attachView(this)

        // With no arguments, position stays 0.
        arguments?.let {
            position = it.getInt("position")
        }

        // Pull-to-refresh is off, so new pages come only through load-more.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)

        initRecyclerView()

        // Comes from the host activity and is null when that view is absent, which leaves
        // inputValue as "".
        val editText = activity?.findViewById<EditText>(R.id.et_search)

        initRecyclerView()

        inputValue = editText?.text?.toString() ?: ""

        // 刷新数据
        if (!inputValue.isNullOrBlank()) {
            refresh()
        }


    }

    override fun initListener() {
        // Each load-more request asks for the next page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            loadMore()
        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    /**
     * view?. ignores a callback that arrives after the view is gone.
     */
    override fun dataLoadSuccess(list: MutableList<BookSearchItemInfo>) {
        adapter.refresh(list)
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
    }

    /**
     * Activities that do not implement IBookSearchController ignore the click.
     */
    internal fun onHeaderItemClick() {
        when (val activity = requireActivity()) {
            is IBookSearchController -> {
                activity.onHeaderItemClick()
            }
        }
    }

    /**
     * Called with new query text, and starts again from page 1.
     */
    override fun startSearch(value: String) {
        inputValue = value
        refresh()
    }


    private fun refresh() {
        page = 1
        loadData()
    }

    private fun loadMore() {
        page++
        loadData()
    }

    private fun loadData() {
        presenter.loadData(position, page)
    }

}
