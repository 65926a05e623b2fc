/*
 * Shows the paged attention list in a SmartRefreshLayout. Pull-to-refresh reloads page 1, and
 * load-more asks MyAttentionPresenter for the next page. The fragment keeps the page counter and
 * feeds results into MyAttentionAdapter. It forwards follow-label clicks and EventBus
 * AttentionUser events to the presenter, which answers through myAttentionLoadSuccess and
 * refreshItem.
 */
package com.example.open_main.modules.micro_lesson.my_attention

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseFragment
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.bean.MyAttentionItemInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyAttentionFragment : BaseFragment(), IMyAttentionView {
    companion object {
        fun newInstance() = MyAttentionFragment()
    }

    private val presenter by lazy { MyAttentionPresenter() }
    private val adapter by lazy {
        // Clicks on a row's status label go straight to the presenter with the row's position and
        // item.
        MyAttentionAdapter { adapterPosition, item ->
            presenter.attentionUser(adapterPosition, item)
        }
    }
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregister in onDestroy, so AttentionUser events arrive
        // from creation to destruction, including while the view is gone.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_attention
    }

    override fun initView(view: View) {
        // The view is attached before the first refresh so the presenter's reply has a view to
        // reach.
        presenter.attachView(this)
        initRecyclerView()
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

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun myAttentionLoadSuccess(list: List<MyAttentionItemInfo>) {
        // A reply can arrive after the view is destroyed, and returning here keeps the requireView
        // calls below from throwing.
        if (view == null) return
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        // Both indicators are finished whichever request this answers, since the fragment does not
        // track which one is running.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

        val emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.no_data_layout, null)
        emptyView.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无关注"
        adapter.setEmptyView(emptyView)
        // Page 1 replaces the data and later pages are appended. The page counter is moved before
        // the request and rolled back when a later page comes back empty, as a failed one does.
        if (page == 1) {
            adapter.setNewInstance(list as MutableList<MyAttentionItemInfo>)
        } else {
            adapter.addData(list)
            if (list.isEmpty()) page--
        }
    }

    override fun refreshItem(position: Int, isAttention: Boolean) {
        // Passing the Boolean as a payload routes the rebind to the adapter's payload convert,
        // which restyles only the status label.
        adapter.notifyItemChanged(position, isAttention)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttentionEvent(event: Event.AttentionUser) {
        // The handler is delivered on the main thread and passes the adapter's live data list as
        // it is, together with the event's id and status.
        presenter.startRefreshItem(adapter.data, event.id, event.status)
    }

    private fun refresh() {
        page = 1
        loadData()
    }

    private fun loadMore() {
        page += 1
        loadData()
    }

    private fun loadData() {
        presenter.loadMyAttentionListInfo(page)
    }
}
