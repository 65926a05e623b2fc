/*
 * Shows one paged list of point records, incoming or outgoing as chosen by the "position"
 * argument, inside a pull-to-refresh layout. initView attaches the presenter, reads position,
 * wires the RecyclerView and starts the first refresh. Pull and load-more gestures reset or
 * advance the shared page counter and ask the presenter for that page. The presenter replies
 * through loadSuccess, which ends both gestures and then replaces the adapter's list for page 1 or
 * appends to it otherwise.
 */
package com.example.open_main.modules.my_dou

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.bean.MyDouItemInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MyDouRecordFragment : BaseFragment(), IMyDouRecordView {

    /**
     * Passed to the presenter, where 0 loads incoming records and 1 loads outgoing ones; it also
     * picks the empty-list text.
     */
    private var position: Int = 0
    /**
     * One-based page number; refresh resets it to 1, and loadSuccess uses it to choose between
     * replacing the list and appending to it.
     */
    private var page: Int = 1
    private val adapter by lazy {
        MyDouRecordAdapter(position)
    }

    private val presenter by lazy {
        MyDouRecordPresenter()
    }

    companion object {

        /**
         * 1 出账  0.入账
         */
        fun newInstance(position: Int): MyDouRecordFragment {
            val f = MyDouRecordFragment()
            val args = Bundle()
            args.putInt("position", position)
            f.arguments = args
            return f
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_refresh_view
    }

    override fun initView(view: View) {
        presenter.attachView(this)
        // A missing argument falls back to 0, which means incoming records.
        position = arguments?.getInt("position", 0)?: 0
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_container)
            .setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
        val layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        refresh()
    }

    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            refresh()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            loadMore()
        }
    }

    private fun refresh(){
        page = 1
        loadData()
    }

    private fun loadMore(){
        // Page is bumped before the request and rolled back in loadSuccess when the page comes
        // back empty, so a failed load-more asks for the same page again.
        page += 1
        loadData()
    }

    private fun loadData(){
        presenter.loadData(page, position)
    }

    override fun loadSuccess(list: List<MyDouItemInfo>) {
        // A reply can arrive after the view is gone; returning here keeps requireView from
        // throwing.
        if (view == null) return
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        // A fresh empty view is inflated on every reply, and its text depends on position.
        val emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.no_data_layout,null)
        val emptyTV = emptyView.findViewById<TextView>(R.id.tv_empty_tips)
        emptyTV.text = if(position == 0) "暂无积分获取记录" else "暂无积分使用记录"
        adapter.setEmptyView(emptyView)
        // For example, a refresh sets page to 1 and the list is replaced; a load-more on page 3
        // appends instead.
        if(page == 1){
            adapter.setNewInstance(list as MutableList<MyDouItemInfo>)
        } else{
            // If page 3 comes back empty, page drops back to 2, so the next load-more requests
            // page 3 again.
            if (list.isEmpty()) page--
            adapter.addData(list)
        }
    }
}
