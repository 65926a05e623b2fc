package com.example.open_main.activity

import android.widget.LinearLayout
import com.example.common.core.BaseActivity
import com.example.main.R
import com.just.agentweb.AgentWeb

/**
 * A plain web page for a banner link: loads the "url" extra, titled with the "title" extra.
 */
class WebViewActivity : BaseActivity() {
    private var agentWeb: AgentWeb? = null

    override fun getLayoutId() = R.layout.activity_web

    override fun initView() {
        setDefaultStatusBar()
        title = intent.getStringExtra("title") ?: ""
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(findViewById<LinearLayout>(R.id.ll_parent), LinearLayout.LayoutParams(-1, -1))
            .closeIndicator()
            .createAgentWeb()
            .ready()
            .go(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        if (agentWeb?.back() != true) finish()
    }

    override fun destoryData() {
    }
}
