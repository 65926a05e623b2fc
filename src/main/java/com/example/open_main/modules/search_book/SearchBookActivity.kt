/*
 * Screen that searches books by the text in the search field and pages the results into a list.
 * initView must attach the presenter before any listener can trigger a request. The search button
 * and pull-to-refresh reset page to 1, and load-more advances it. Every outcome, failure included,
 * returns through searchSuccess, which stops both indicators and then replaces or appends adapter
 * data depending on page.
 */
package com.example.open_main.modules.search_book

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.adapter.BookListAdapter
import com.example.open_main.bean.BookListBean
import kotlinx.android.synthetic.main.activity_tea_search.*
import kotlinx.android.synthetic.main.no_data_layout.view.*

/**
 * 搜索教材
 */
class SearchBookActivity : BaseActivity(), ISearchBookView {

    companion object{

        fun open(mContext : Context)
        {
            mContext.startActivity(Intent(mContext,SearchBookActivity::class.java))
        }
    }

    // Page number sent with each request; the value 1 makes searchSuccess replace the list rather
    // than append to it.
    private var page = 1
    private val presenter : SearchBookPresenter by lazy {
        SearchBookPresenter()
    }

    private val adapter : BookListAdapter by lazy {
        BookListAdapter()
    }

    override fun destoryData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tea_search
    }

    override fun initView() {
        setDefaultStatusBar()
        presenter.attachView(this)
        et_search.setHint("搜索教材")
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
    }

    override fun initListener() {
        frame_back.setOnClickListener {
            finish()
        }
        refresh_layout.setOnRefreshListener{
            page = 1
            loadData()
        }
        refresh_layout.setOnLoadMoreListener{
            // Incremented before the request returns, and rolled back in searchSuccess when the
            // page comes back empty, since failures also arrive as an empty success.
            page ++
            loadData()
        }

        frame_clear.setOnClickListener {
            et_search.setText("")
        }

        tv_search.setOnClickListener {
            closeKeyboard(this)
            page = 1
            loadData()
        }

        et_search.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button shows only while the field holds non-blank text, so whitespace
                // alone keeps it hidden.
                frame_clear.visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
            }

        })
    }

    private fun loadData()
    {
        // The text is read anew on every call rather than stored with the first page, so a later
        // page uses whatever the field holds at that moment.
        presenter.searchBook(getSearchContent(),page)
    }

    private fun getSearchContent() : String
    {
        return et_search.text.toString()
    }

    override fun searchSuccess(list: List<BookListBean.Book>) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        // A fresh empty view is inflated on each result rather than once in initView.
        val emptyV = LayoutInflater.from(this).inflate(R.layout.no_data_layout,null)
        emptyV.tv_empty_tips.text = "暂无搜索内容"
        adapter.setEmptyView(emptyV)
        // Page 1 (a new search or pull-to-refresh) replaces the whole list; later pages append to
        // it.
        if (page == 1)
            adapter.setNewInstance(list as MutableList<BookListBean.Book>)
        else adapter.addData(list)
        // Example: loading page 3 that returns nothing leaves page at 2, so the next load-more
        // asks for page 3 again.
        if (page > 1 && list.isEmpty()) page--
    }
}
