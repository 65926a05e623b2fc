/*
 * Hosts the paper listen grid. It sets a fixed title, puts a new PaperListenerFragment into
 * frame_container and finishes when the back button is tapped. open starts it without any extras.
 */
package com.example.open_main.modules.paper_listener

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.main.R

class PaperListenerActivity : BaseActivity() {

    companion object {
        fun open(mContext: Context) {
            val intent = Intent(mContext, PaperListenerActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_paper_train
    }


    override fun initView() {
        setDefaultStatusBar()
        findViewById<TextView>(R.id.titile).text = "报纸听力"
        // replace swaps out any fragment already in frame_container. commitAllowingStateLoss does
        // not throw if the state has already been saved, but the transaction may then be lost when
        // the state is restored.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.frame_container, PaperListenerFragment.newInstance())
            commitAllowingStateLoss()
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun destoryData() {
    }
}
