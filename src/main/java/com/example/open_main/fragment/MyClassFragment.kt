package com.example.open_main.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.example.common.core.BaseFragment
import com.example.common.util.Event
import com.example.main.R
import com.example.open_main.activity.JoinClassActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus

/** The homework tab while the student has no class: join one, or pull to check again. */
class MyClassFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_my_class

    override fun initView(root: View) {
        root.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            EventBus.getDefault().post(Event.ShowClassPage())
        }
        root.findViewById<TextView>(R.id.join_class).setOnClickListener {
            startActivity(Intent(requireContext(), JoinClassActivity::class.java)
                .putExtra("title", "加入班级").putExtra("hasClass", false))
        }
    }

    fun finishRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
    }
}
