/*
 * Shows one pager's paged list of large question entries through KeWaiReadItemAdapter, with
 * pull-to-refresh and load-more. initView attaches the presenter, reads "flag" and "paperId", sets
 * up the refresh layout and list, then requests page 1. The page field is shared state: refresh
 * resets it to 1, load-more increments it, and listLoadSuccess reads it to choose between
 * replacing and appending. The loading and error callbacks do nothing.
 */
package com.example.open_main.modules.kewairead

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.adapter.KeWaiReadItemAdapter
import com.example.open_main.bean.BigQuestionBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 *
 * 包含大标题列表
 *
 */
class KeiWaiReadTabItemFragment : BaseFragment(), IKeiWaiReadTabItemView {

    private var flag = 0
    /**
     * This is -1 when no paperId argument was given.
     */
    private var paperId = -1
    private var page = 1
    private val adapter by lazy { KeWaiReadItemAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_kei_wai_item_tab
    }

    override fun showLoding(msg: String) {


    }

    override fun hideLoding() {


    }

    override fun showerr(err: String) {

    }

    companion object {
        /**
         * The pagerId parameter is stored under "paperId", the key handleArgument reads.
         */
        fun newInstance(flag: Int, pagerId: Int): KeiWaiReadTabItemFragment {
            val fragment = KeiWaiReadTabItemFragment()
            val bundle = Bundle()
            bundle.putInt("flag", flag)
            bundle.putInt("paperId", pagerId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val presenter by lazy { KeiWaiReadTabItemPresenter() }


    override fun initView(view: View) {
        presenter.attachView(this)
        handleArgument()
        initRefreshLayout()
        presenter.loadPagerInfo( flag,paperId,page)

    }

    private fun handleArgument() {
        arguments?.apply {
            // The fragment label is needed because inside apply the receiver is the Bundle.
            this@KeiWaiReadTabItemFragment.flag = this.getInt("flag", 0)
            this@KeiWaiReadTabItemFragment.paperId = this.getInt("paperId", -1)
        }
    }

    private fun initRefreshLayout() {
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            ?.setEnableRefresh(true)//刷新
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            ?.setEnableLoadMore(true)//加载
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            ?.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(it: RefreshLayout) {
                    // The page advances before the request and is rolled back in listLoadSuccess
                    // if the load fails.
                    page += 1
                    presenter.loadPagerInfo( flag,paperId,page)
                }
            })
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            ?.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    page = 1
                    presenter.loadPagerInfo( flag,paperId,page)
                }
            })
        // This reads flag, so initRefreshLayout must run after handleArgument.
        adapter.setFlag(flag)
        view?.findViewById<RecyclerView>(R.id.big_list)?.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = this@KeiWaiReadTabItemFragment.adapter
        }
    }

    override fun listLoadSuccess(list: MutableList<BigQuestionBean.Datum>) {
        // Both finish calls run whichever action triggered the load, so either spinner stops.
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            ?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            ?.finishLoadMore()
        // The empty layout appears when the adapter holds no data, for example when page 1 returns
        // nothing.
        adapter.setEmptyView(R.layout.no_data_layout)
        // For example, a refresh sets page to 1, and the result replaces the list. If load-more
        // reaches page 3 and gets an empty result, nothing is appended and page drops back to 2,
        // so the next load-more asks for page 3 again.
        if(page == 1){
            adapter.setNewInstance(list)
        }else{
            adapter.addData(list)
            if (list.isEmpty()) page--
        }
    }

}
