/*
 * Shows the class-message list. initView attaches itself as the view of a MessageOfNotifyPresent,
 * puts a MessageOfClassAdapter into the recycler view and asks the presenter for messages with
 * argument 3. The presenter answers through showList, which replaces the adapter data and posts a
 * refresh event. refresh repeats the same request.
 */
package com.example.open_main.activity

import android.widget.TextView
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.common.core.BaseActivity
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.MessageOfClassAdapter
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.bean.SysMsgRecord
import com.example.open_main.presenter.MessageOfNotifyPresent
import com.example.open_main.view.MessageOfNotifyView

import org.greenrobot.eventbus.EventBus

class MessageOfClassActivity : BaseActivity(), MessageOfNotifyView {

    private val layoutId = R.layout.activity_message_of_new_class

    lateinit var adapter: MessageOfClassAdapter

    lateinit var messageOfNotifyPresent: MessageOfNotifyPresent

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        // The presenter is created and attached first, since the adapter setup and the request at
        // the end of initView both use it.
        messageOfNotifyPresent = MessageOfNotifyPresent().apply { attachView(this@MessageOfClassActivity) }

        setDefaultStatusBar()

        // The adapter gets the same presenter instance this activity is attached to.
        adapter = MessageOfClassAdapter().apply {
            setMessageOfNotifyPresent(messageOfNotifyPresent)
        }

        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this@MessageOfClassActivity)

        // Inflated with no parent. The adapter shows it when the list is empty, with a tip saying
        // there are no class messages yet.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.no_data_layout,null)
        emptyView.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无班级消息"
        adapter.setEmptyView(emptyView)

        messageOfNotifyPresent.getNotifyMessage(3)
    }

    override fun showList(list: List<SingleMessageListBean.MessageBean>) {
        // The new list replaces the old data instead of being appended, so each load or refresh
        // shows only the latest results.
        adapter.setNewInstance(list as MutableList<SingleMessageListBean.MessageBean>?)
        // Posted after each list delivered here, so subscribers to RefreshMessageList can reload.
        EventBus.getDefault().post(Event.RefreshMessageList())
    }

    override fun refresh() {
        // Uses the same argument 3 as initView, so a refresh fetches the same messages again.
        messageOfNotifyPresent.getNotifyMessage(3)
    }

    override fun sysMsgLoadSuccess(list: List<SysMsgRecord>) {
        super.sysMsgLoadSuccess(list)
    }

    override fun showLoding(loadText: String?) {
    }

    override fun hideLoding() {
    }

    override fun showerr(errorMsg: String?) {
    }

    override fun destoryData() {
    }
}
