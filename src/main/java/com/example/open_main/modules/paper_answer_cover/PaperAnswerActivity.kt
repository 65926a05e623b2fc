/*
 * Hosts PaperAnswerCoverFragment in frame_container under a fixed title. The back button finishes
 * the activity, and open starts it without extras.
 */
package com.example.open_main.modules.paper_answer_cover

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.main.R

class PaperAnswerActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_paper_train
    }

    override fun initView() {
        setDefaultStatusBar()

        findViewById<TextView>(R.id.titile).text = "报纸答案"

        // The fragment is swapped in with replace and committed with commitAllowingStateLoss, so
        // the commit still runs after state has been saved, at the cost of the transaction
        // possibly not being restored.
        supportFragmentManager.beginTransaction().let { it.replace(R.id.frame_container,
            PaperAnswerCoverFragment.newInstance())
            it.commitAllowingStateLoss()}

    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
    }

    override fun destoryData() {

    }

    companion object{
        fun open(mContext:Context){
            mContext.startActivity(Intent(mContext,PaperAnswerActivity::class.java))
        }
    }
}
