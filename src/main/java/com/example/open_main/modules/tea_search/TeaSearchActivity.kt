/*
 * Shows a paged video search for one user. Tapping search or pulling down resets to page 1, and
 * pulling up asks for the next page. Each request goes through the presenter, which answers with
 * searchSuccess or showerr. The page field is state shared by these paths: loadMore raises it
 * before a request, and it is rolled back when a later page fails or comes back empty.
 */
package com.example.open_main.modules.tea_search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.bean.RecommendItemInfo
import com.example.open_main.modules.recommend_video.RecommendVideoAdapter
import kotlinx.android.synthetic.main.activity_tea_search.*

class TeaSearchActivity : BaseActivity() ,ITeaSearchView {
    private val presenter by lazy {
        TeaSearchPresenter()
    }
    private val adapter by lazy {
        RecommendVideoAdapter()
    }
    private var userId=""

    companion object{
        fun open(mContext: Context,userId:String){
            val intent=Intent(mContext, TeaSearchActivity::class.java)
            val bundle = Bundle()
            bundle.putString("userId", userId)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tea_search
    }

    override fun initView() {
        setDefaultStatusBar()
        presenter.attachView(this)
        // A missing intent or extra leaves userId empty; it is read once here and sent with every
        // request.
        userId=intent?.extras?.getString("userId","") ?: ""
        recycler_view.layoutManager=LinearLayoutManager(this)
        recycler_view.adapter=adapter
    }

    override fun initListener() {
        frame_back.setOnClickListener {
            finish()
        }
        tv_search.setOnClickListener {
            closeKeyboard(this)
            refresh()
        }
        frame_clear.setOnClickListener {
            et_search.setText("")
        }
        et_search.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is visible only while the field holds non-blank text.
                frame_clear.visibility=if (s.isNullOrBlank()) View.GONE else View.VISIBLE
            }

        })
        refresh_layout.setOnRefreshListener {
            refresh()
        }
        refresh_layout.setOnLoadMoreListener {
            loadMore()
        }
    }

    override fun destoryData() {
    }

    override fun showerr(err: String) {
        // This undoes the increment from loadMore, so the next pull-up asks for the same page
        // again; for example, a failing page 3 returns page to 2. Page never drops below 1 here.
        if (page > 1) page--
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    override fun searchSuccess(list: List<RecommendItemInfo>) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        val emptyView = LayoutInflater.from(this).inflate(R.layout.no_data_layout, null)
        val tv_empty_tips = emptyView.findViewById<TextView>(R.id.tv_empty_tips)
        tv_empty_tips.text = "暂无搜索内容"
        adapter.setEmptyView(emptyView)
        // Page 1 replaces the whole list, while later pages append. An empty later page rolls page
        // back, so an empty page 3 leaves page at 2 and the next pull-up requests page 3 again.
        if (page==1){
            adapter.setNewInstance(list as MutableList<RecommendItemInfo>)
        }else{
            adapter.addData(list)
            if (list.isEmpty()) page--
        }
    }


    private fun getSearchContent():String{
        return et_search?.text?.toString()?:""
    }

    private var page=1
    /**
     * 刷新
     */
    private fun refresh(){
        // Resetting to 1 makes searchSuccess replace the list rather than append to it.
        page=1
        loadData()
    }

    /**
     * 加载
     */
    private fun loadMore(){
        page++
        loadData()
    }

    private fun loadData(){
        // The field text is read at request time, so a load-more after editing the field searches
        // the new text.
        presenter.searchTeaVideo(userId,getSearchContent(),page)
    }
}
