/*
 * Hosts the paper-answer list. open() puts a group id into the intent extras under the key "id".
 * initView reads that id back and passes it to PaperAnswerFragment.newInstance, which shows the
 * list in the frame container.
 */
package com.example.open_main.modules.paperanswer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.example.common.core.BaseActivity
import com.example.main.R

class PaperAnswerActivity : BaseActivity() {

    companion object {
        /**
         * The key "id" must match the getInt call in initView; otherwise the fragment receives the
         * default 0.
         */
        fun open(mContext: Context, id: Int) {
            val intent = Intent(mContext, PaperAnswerActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("id", id)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_paper_answer
    }

    override fun initView() {
        setDefaultStatusBar()
        val titleTv = findViewById<TextView>(R.id.titile)
        titleTv.text="报纸答案"

        // The id stays 0 when there is no intent, no extras or no "id" entry, and the fragment
        // then asks for group 0.
        var id = 0
        getIntent()?.let {
            it.extras?.let {
                id = it.getInt("id", 0)

            }

        }

        // The id reaches the fragment through its arguments bundle, not through this activity.
        val paperFragment = PaperAnswerFragment.newInstance(id);
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frame_container, paperFragment)
        transaction.commitAllowingStateLoss()

    }


    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }
    }

    override fun destoryData() {

    }
}
