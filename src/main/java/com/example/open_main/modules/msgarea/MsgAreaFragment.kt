/*
 * Shows a paged, pull-to-refresh list of MsgAreaInfo, where the tab position from the arguments
 * selects what the presenter loads. refresh and loadMore set currentPage and ask MsgAreaPresenter
 * for that page. The answer comes back through dataLoadSuccess, which either replaces or appends
 * the adapter data. A RefreshTestInfo event on EventBus, or a refreshItem call, also reloads from
 * page 1, and tapping a row's practice button makes the presenter check that message's status.
 */
package com.example.open_main.modules.msgarea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.MsgAreaInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MsgAreaFragment : BaseFragment(), IMsgAreaView {

    /**
     * Tab position read back by handleArgument and passed with every presenter request.
     */
    private var position = 0

    /**
     * One-based page number. On page 1 the next result replaces the list, and on any later page it
     * is appended.
     */
    private var currentPage:Int = 1

    private val presenter by lazy { MsgAreaPresenter() }

    private val adapter by lazy {
        // Runs only when a row's practice button is tapped with status 1, and sends this
        // fragment's position with the item's examId.
        MsgAreaAdapter { msgAreaInfo ->
            presenter.checkMsgStatus(position,msgAreaInfo.examId)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_area_msg

    companion object {
        fun newInstance(position: Int): MsgAreaFragment {
            return MsgAreaFragment().apply {
                // The position is kept in the arguments Bundle so it survives fragment
                // re-creation, and handleArgument reads it back with a default of 0.
                arguments = Bundle().apply {
                    putInt("position", position)
                }
            }
        }
    }

    override fun initView(view: View) {
        // Must come before refresh(), because the first request already uses position.
        handleArgument()
        // Unregistered in onDestroyView, so a new view of this fragment registers again without
        // being refused.
        EventBus.getDefault().register(this)
        // Attached before refresh so the presenter has a view to deliver the first page to.
        presenter.attachView(this)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // Shown by the adapter whenever its data list is empty.
        val emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.no_data_layout, null)
        emptyView.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无作业"
        adapter.setEmptyView(emptyView)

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

    private fun handleArgument() {
        arguments?.let {
            position = it.getInt("position", 0)
        }
    }


    override fun dataLoadSuccess(list: List<MsgAreaInfo>) {
        // A result can arrive after the view is destroyed, and returning here keeps requireView
        // from throwing.
        if (view == null) return
        // Both indicators are stopped whichever kind of request was in flight.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        if(currentPage == 1) {
            adapter.setNewInstance(list as MutableList<MsgAreaInfo>)
        } else {
            adapter.addData(list)
            // An empty later page means there is no more data. Stepping back lets the next
            // loadMore ask for the same page again instead of skipping it: if page 3 comes back
            // empty, currentPage becomes 2, and the next loadMore requests 3 again.
            if (list.isEmpty()) currentPage--
        }
    }

    /**
     * Lets the presenter reload the list from page 1 through IMsgAreaView.
     */
    override fun refreshItem() {
        refresh()
    }

    /**
     * Any RefreshTestInfo post reloads this list from page 1, and MAIN mode makes the handler run
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabChangeEvent(event: Event.RefreshTestInfo) {
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun refresh() {
        // Reset before the request so that dataLoadSuccess replaces the list instead of appending
        // to it.
        currentPage = 1
        presenter.getNotifyMessage(position,currentPage)
    }

    private fun loadMore() {
        // Raised before the request, and dataLoadSuccess undoes it when the page comes back empty.
        currentPage++
        presenter.getNotifyMessage(position,currentPage)
    }
}
