/*
 * Shows a paged list of system messages. initView attaches the presenter, injects a
 * NotifyWrapperFragment that handles item clicks, loads page 1 and posts a RefreshMessageList
 * event. Pull-to-refresh resets `page` to 1, and load-more increments it. Both go through
 * startLoadData, and results come back to sysMsgLoadSuccess. That method replaces the list for
 * page 1, appends for later pages, and steps `page` back when a later page comes back empty.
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
import com.example.open_main.adapter.MessageOfSystemAdapter
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.bean.SysMsgRecord
import com.example.open_main.modules.notify.NotifyContentDialogFragment
import com.example.open_main.modules.notify.NotifyWrapperController
import com.example.open_main.modules.notify.NotifyWrapperFragment
import com.example.open_main.presenter.MessageOfNotifyPresent
import com.example.open_main.view.MessageOfNotifyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus

class MessageOfSystemActivity : BaseActivity(), MessageOfNotifyView
{

    // Holds the content dialog currently on screen, so opening a new one can first dismiss the old
    // one.
    private var dialog: NotifyContentDialogFragment? = null
    
    override fun getLayoutId(): Int {
        return R.layout.activity_message_of_system
    }

    override fun initView() {
        setDefaultStatusBar()
        messageOfNotifyPresent = MessageOfNotifyPresent()
        messageOfNotifyPresent.attachView(this)
        val wrapper = NotifyWrapperFragment.newInstance()
        // The wrapper is added to the fragment manager here and then used only through its
        // NotifyWrapperController type, which receives plain item clicks.
        NotifyWrapperFragment.injectIfNeededIn(supportFragmentManager, wrapper)
        val fragment: NotifyWrapperController = wrapper
        findViewById<TitleView>(R.id.title_view).setTitleContent("系统消息")
        // Plain item clicks are forwarded to the wrapper fragment, and clicks on rich content open
        // it in a dialog.
        adapter = MessageOfSystemAdapter(
            clickListener = { bean -> fragment.onNotifyClick(bean) },
            richContentClick = { richContent -> showContentDialogFragment(richContent) }
        )
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        startRefresh()
        // This event is posted once each time the screen is set up, right after the first load
        // request is sent.
        EventBus.getDefault().post(Event.RefreshMessageList())
    }


    lateinit var adapter: MessageOfSystemAdapter

    lateinit var messageOfNotifyPresent: MessageOfNotifyPresent

    // Left empty because this screen loads through getSysMsgListInfo, whose results arrive in
    // sysMsgLoadSuccess.
    override fun showList(list: List<SingleMessageListBean.MessageBean>) {

    }

    override fun sysMsgLoadSuccess(list: List<SysMsgRecord>) {
        // The empty view is inflated again and re-set on every result.
        val noDataView: View = LayoutInflater.from(this).inflate(R.layout.no_data_layout, null)
        noDataView.findViewById<TextView>(R.id.tv_empty_tips).text = "暂无系统消息"
        adapter.setEmptyView(noDataView)
        // Both finishers are called because this one callback serves both refresh and load-more.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        // For example, if load-more raised page from 2 to 3 and page 3 is empty, nothing is
        // appended and page goes back to 2, so the next load-more asks for page 3 again.
        if (page == 1){
            adapter.setNewInstance(list as MutableList<SysMsgRecord>?)
        }else{
            adapter.addData(list)
            if (list.isEmpty()) page--
        }
    }

    //----------------------- 刷新相关 ---------------------
    //页码
    private var page = 1

    // An external refresh also restarts from page 1 and replaces the list.
    override fun refresh() {
        startRefresh()
    }

    override fun initListener() {
        super.initListener()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { startRefresh() }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener { startLoadMore() }
    }

    private fun startRefresh(){
        page = 1
        startLoadData()
    }

    private fun startLoadMore(){
        // The page is raised before the request is sent; sysMsgLoadSuccess lowers it again if that
        // page turns out to be empty.
        page++
        startLoadData()
    }

    private fun startLoadData(){
        messageOfNotifyPresent.getSysMsgListInfo(page);
    }


    override fun showLoding(msg: String?) {

    }

    override fun hideLoding() {

    }

    override fun showerr(err: String?) {

    }

    override fun destoryData() {

    }

    private fun showContentDialogFragment(content: String) {
        // Any open dialog is dismissed without a state check first, so only one content dialog is
        // shown at a time.
        dialog?.dismissAllowingStateLoss()
        dialog = NotifyContentDialogFragment.newInstance(content)
        dialog?.show(supportFragmentManager, "content_dialog")
    }
}
