/*
 * Runs a chat-style customer service screen backed by CustomerServicePresent. initView registers
 * with EventBus, sets up the list, attaches the presenter and requests the initial tips, which
 * arrive in showServiceTips. A message can be typed and sent from the keyboard or delivered by a
 * SendSerViceMsg event. Either way it is appended as a user item, scrolled into view and passed to
 * getServiceCallback. The reply comes back through addServiceTipsBack and is appended after it.
 */
package com.example.open_main.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.common.core.BaseActivity
import com.example.common.util.ActivityUtil
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.adapter.CustomerServiceAdapter
import com.example.open_main.bean.ServiceTipsBean
import com.example.open_main.bean.TestBean
import com.example.open_main.presenter.CustomerServicePresent
import com.example.open_main.view.ServiceTipsView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomerServiceAgentActivity : BaseActivity() , ServiceTipsView {
    private val layoutId: Int = R.layout.activity_message_of_class
    val data: MutableList<TestBean> = ArrayList()
    override fun getLayoutId(): Int {
        return layoutId
    }
    lateinit var adapter : CustomerServiceAdapter

    private lateinit var customerServicePresent: CustomerServicePresent
    override fun initView() {
        setDefaultStatusBar()
        EventBus.getDefault().register(this)
        adapter = CustomerServiceAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        customerServicePresent = CustomerServicePresent()
        customerServicePresent.attachView(this)
        customerServicePresent.getServiceMsg()
        findViewById<EditText>(R.id.user_input).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            // Returns false in every case, so the editor's own handling of the action still runs
            // after this listener.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // This local data shadows the data field; only the typed text is used from
                    // here on.
                    val data = findViewById<EditText>(R.id.user_input).text.toString()
                    adapter.addData(ServiceTipsBean.Data(1, null, ArrayList(), data, 2))
                    moveToPosition(adapter.data.lastIndex)
                    findViewById<EditText>(R.id.user_input).setText("")
                    ActivityUtil.closeKeyboard(this@CustomerServiceAgentActivity)
                    // The input box is cleared before the request, but the captured text is still
                    // passed on.
                    customerServicePresent.getServiceCallback(data)
                }
                System.currentTimeMillis()
                return false
            }

        })
    }

    /**
     * Finds the adapter positions of the first and last attached children to tell whether the
     * target row is on screen. Example: with rows 5 to 12 attached and position 9, child 4 is
     * used, and the list scrolls by that child's top offset so the row reaches the top. For
     * position 20, smoothScrollToPosition brings the row into view instead.
     */
    fun moveToPosition(position: Int) {
        val firstItem =
            findViewById<RecyclerView>(R.id.recycler_view).getChildLayoutPosition(
                findViewById<RecyclerView>(
                    R.id.recycler_view
                ).getChildAt(0)
            )
        val lastItem =
            findViewById<RecyclerView>(R.id.recycler_view).getChildLayoutPosition(
                findViewById<RecyclerView>(
                    R.id.recycler_view
                ).getChildAt(
                    findViewById<RecyclerView>(
                        R.id.recycler_view
                    ).childCount - 1
                )
            )
        //然后区分情况
        if (position >= firstItem && position <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            val top =
                findViewById<RecyclerView>(R.id.recycler_view).getChildAt(position - firstItem).top
            findViewById<RecyclerView>(R.id.recycler_view).smoothScrollBy(0, top)
        } else {
            //当要置顶的项不在屏幕上显示时
            findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(
                position
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Event.SendSerViceMsg) {
        var data = event.msgTitle
        adapter.addData(ServiceTipsBean.Data(1, null, ArrayList(), data, 2))
        moveToPosition(adapter.data.lastIndex)
        ActivityUtil.closeKeyboard(this)
        customerServicePresent.getServiceCallback(data)
    }

    override fun initData() {
        adapter.notifyDataSetChanged()
    }

    override fun destoryData() {
    }

    override fun showLoding(msg: String?) {
    }

    override fun hideLoding() {
    }

    override fun showerr(err: String?) {
    }

    override fun showServiceTips(data: ServiceTipsBean?) {
        // The !! means a null bean throws NullPointerException instead of being skipped.
        adapter.addData(data!!.data)
        adapter.notifyDataSetChanged()
    }

    override fun addServiceTips(data: ServiceTipsBean?) {
        adapter.addData(data!!.data)
        adapter.notifyDataSetChanged()
    }

    override fun addServiceTipsBack(data: ServiceTipsBean?) {
        // itemType is set to 2 on the reply before it is added, so the reply is stored with that
        // type whatever value it arrived with.
        data!!.data.itemType = 2
        adapter.addData(data.data)
        adapter.notifyDataSetChanged()
        moveToPosition(adapter.data.lastIndex)
        ActivityUtil.closeKeyboard(this)
    }
}
