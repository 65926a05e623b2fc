/*
 * Shows the notification list in the same way as the class-message screen, but with a
 * MessageOfNotifyAdapter and argument 1. initView attaches the presenter, sets up the recycler
 * view and empty view, then makes the first request. Results arrive in showList, which swaps in
 * the data and posts a refresh event. refresh asks again with the same argument.
 */
package com.example.open_main.activity

import android.widget.TextView
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.MessageOfNotifyAdapter
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.bean.SysMsgRecord
import com.example.open_main.presenter.MessageOfNotifyPresent
import com.example.open_main.view.MessageOfNotifyView

import org.greenrobot.eventbus.EventBus

class MessageOfNotifyActivity : BaseActivity(), MessageOfNotifyView {

    private val layoutId = R.layout.activity_message_of_system

    lateinit var adapter: MessageOfNotifyAdapter

    lateinit var messageOfNotifyPresent: MessageOfNotifyPresent

    override fun sysMsgLoadSuccess(list: List<SysMsgRecord>) {
        super.sysMsgLoadSuccess(list)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        // Attached before any request is made, so the presenter has a view to call back into when
        // showList fires.
        messageOfNotifyPresent = MessageOfNotifyPresent().apply { attachView(this@MessageOfNotifyActivity) }

        setDefaultStatusBar()

        // Unlike the class screen, this adapter gets no presenter.
        adapter = MessageOfNotifyAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)

        // Shown by the adapter while the list is empty, with a tip saying there are no
        // notifications yet.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.no_data_layout,null)
        emptyView.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无通知"
        adapter.setEmptyView(emptyView)

        messageOfNotifyPresent.getNotifyMessage(1)
    }

    override fun showLoding(loadText: String?) {
    }

    override fun hideLoding() {
    }

    override fun showList(list: List<SingleMessageListBean.MessageBean>) {
        // Each result replaces the whole list rather than adding to it.
        adapter.setNewInstance(list as MutableList<SingleMessageListBean.MessageBean>?)
        // Sent on every delivered list, so RefreshMessageList subscribers reload after each fetch
        // or refresh.
        EventBus.getDefault().post(Event.RefreshMessageList())
    }

    override fun refresh() {
        // Must match the argument in initView, or a refresh would load a different list than the
        // first load.
        messageOfNotifyPresent.getNotifyMessage(1)
    }

    override fun showerr(errorMsg: String?) {
    }

    override fun destoryData() {
    }
}
