// 消息中心 (Home bell, Mine): tab 通知 lists the message types with their unread counts (通知消息 →
// MessageOfNotifyActivity, 班级消息 → MessageOfClassActivity, 作业消息 → MessageOfTaskActivity); tab
// 地区作业 is MsgAreaFragment. The "id" extra names the tab to open ("通知" or "地区作业").
package com.example.open_main.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.modules.msgarea.MsgAreaFragment
import com.example.open_main.presenter.MessageHomePagePresent
import com.example.open_main.view.MessageHomePageView

class MessageHomePageActivity : BaseActivity(), MessageHomePageView {
    private val presenter = MessageHomePagePresent()
    private val msgAreaFragment by lazy { MsgAreaFragment.newInstance(0) }

    override fun getLayoutId(): Int = R.layout.activity_message_home_page

    override fun initView() {
        setDefaultStatusBar()
        presenter.attachView(this)
        val area = intent?.getStringExtra("id") == "地区作业"
        findViewById<RadioGroup>(R.id.radio_group_msg).check(if (area) R.id.radio_msg_area else R.id.radio_msg_notice)
        showTab(area)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        findViewById<RadioGroup>(R.id.radio_group_msg).setOnCheckedChangeListener { _, checkedId ->
            showTab(checkedId == R.id.radio_msg_area)
        }
        findViewById<View>(R.id.rl_notify_msg).setOnClickListener {
            startActivity(Intent(this, MessageOfNotifyActivity::class.java))
        }
        findViewById<View>(R.id.rl_class_msg).setOnClickListener {
            startActivity(Intent(this, MessageOfClassActivity::class.java))
        }
        findViewById<View>(R.id.rl_task_msg).setOnClickListener {
            startActivity(Intent(this, MessageOfTaskActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.getNoRead(1)
        presenter.getNoRead(3)
        presenter.getNoRead(4)
    }

    private fun showTab(area: Boolean) {
        findViewById<View>(R.id.ll_notice).visibility = if (area) View.GONE else View.VISIBLE
        findViewById<View>(R.id.frame_container).visibility = if (area) View.VISIBLE else View.GONE
        if (area && !msgAreaFragment.isAdded) {
            supportFragmentManager.beginTransaction().add(R.id.frame_container, msgAreaFragment).commitAllowingStateLoss()
        }
    }

    override fun showNoRead(msgType: Int, noRead: Int) {
        val count = findViewById<TextView>(when (msgType) { 1 -> R.id.tv_notify_count; 3 -> R.id.tv_class_count; else -> R.id.tv_task_count })
        count.text = noRead.toString()
        count.visibility = if (noRead > 0) View.VISIBLE else View.GONE
    }

    override fun showLoding(msg: String?) {}

    override fun hideLoding() {}

    override fun showerr(err: String?) {}

    override fun destoryData() {}
}
