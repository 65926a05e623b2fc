/*
 * Shows task messages as a single list with no paging. initView attaches the presenter, installs
 * the adapter and its empty view once, and requests messages with getNotifyMessage(4).
 * Pull-to-refresh and refresh() repeat that same request. Each result goes to showList, which
 * replaces the whole list and posts a RefreshMessageList event.
 */
package com.example.open_main.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.common.view.TitleView
import com.example.main.R
import com.example.open_main.adapter.MessageOfTaskAdapter
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.bean.SysMsgRecord
import com.example.open_main.presenter.MessageOfNotifyPresent
import com.example.open_main.view.MessageOfNotifyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus

class MessageOfTaskActivity : BaseActivity(), MessageOfNotifyView
{

    override fun getLayoutId(): Int {
        // Reuses the system-message layout, so the title_view, recycler_view and refresh_layout
        // ids are the same.
        return R.layout.activity_message_of_system
    }

    override fun initView() {
        setDefaultStatusBar()
        messageOfNotifyPresent = MessageOfNotifyPresent()
        messageOfNotifyPresent.attachView(this)
        findViewById<TitleView>(R.id.title_view).setTitleContent("作业消息")
        adapter = MessageOfTaskAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        val noDataView: View = LayoutInflater.from(this).inflate(R.layout.no_data_layout, null)
        noDataView.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无作业消息"
        adapter.setEmptyView(noDataView)
        // This is the same request that refresh() sends.
        messageOfNotifyPresent.getNotifyMessage(4)
    }

    override fun initListener(){
        // Only pull-to-refresh gets a listener here; no load-more listener is set.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { refresh() }
    }

    lateinit var adapter: MessageOfTaskAdapter

    lateinit var messageOfNotifyPresent: MessageOfNotifyPresent


    override fun showList(list: List<SingleMessageListBean.MessageBean>) {
        // Both finishers are called so the layout's indicator stops whichever gesture started the
        // load.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        // The whole list is replaced on each result, since requests carry no page number.
        adapter.setNewInstance(list as MutableList<SingleMessageListBean.MessageBean>)
        // The event is posted after every load, including each refresh.
        EventBus.getDefault().post(Event.RefreshMessageList())
    }

    override fun sysMsgLoadSuccess(list: List<SysMsgRecord>) {
        // Forwards to the interface's default, since this screen never requests system records.
        super.sysMsgLoadSuccess(list)
    }

    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }

    override fun refresh() {
        messageOfNotifyPresent.getNotifyMessage(4)
    }

    override fun destoryData() {

    }
}
