/*
 * Shows a web page inside an AgentWeb view that fills the frame container, under a fixed title.
 * Callers start it through open, which puts the url into the intent bundle that initView reads
 * back and loads. The web view's lifecycle follows the activity's pause, resume and destroy
 * callbacks.
 */
package com.example.open_main.modules.doc_viewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.main.R
import com.just.agentweb.AgentWeb

class DocViewerActivity : BaseActivity() {
    private var agentWeb: AgentWeb? = null

    override fun getLayoutId(): Int = R.layout.activity_doc_viewer

    override fun initView() {
        setDefaultStatusBar()
        val currentTitle = findViewById<TextView>(R.id.titile)
        currentTitle.text = "报纸答案"

        val params = intent?.extras

        // A missing bundle or missing key falls back to an empty string, which is still handed to
        // init.
        val url = params?.getString("url", "") ?: ""

        init(url)
    }

    override fun destoryData() {
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
    }

    private fun init(mUrl: String) {
        agentWeb = AgentWeb.with(this).setAgentWebParent(
            findViewById<FrameLayout>(R.id.frame_container),
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .closeIndicator()
            .createAgentWeb()
            .ready()
            .go(mUrl)
    }

    override fun onBackPressed() {
        agentWeb?.let {
            // back() returns false when the web view has no earlier page to go to, and only then
            // does the activity close. With no AgentWeb the activity closes at once.
            if (!it.back()){
                finish()
            }
        } ?: finish()
    }

    override fun onPause() {
        // In pause, resume and destroy, the web view is told before the superclass handler runs.
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    companion object {
        fun open(mContext: Context, url: String) {
            val intent = Intent(mContext, DocViewerActivity::class.java)
            val bundle = Bundle()
            bundle.putString("url", url)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }
}
