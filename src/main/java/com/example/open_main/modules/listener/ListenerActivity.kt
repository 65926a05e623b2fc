/*
 * Hosts a two-tab pager for the contest listening and contest training screens, started through
 * open with a tab position. initView builds the tab titles and hands them to ListenerPagerAdapter.
 * It then links the SlidingTabLayout to the ViewPager, and only after that bolds and selects the
 * requested tab, so that the title views already exist when getTitleView is called.
 */
package com.example.open_main.modules.listener

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.example.common.core.BaseActivity
import com.example.main.R
import com.flyco.tablayout.SlidingTabLayout

class ListenerActivity : BaseActivity() {
    companion object {
        /**
         * position defaults to the first tab, and desc is carried in the same extras bundle.
         */
        fun open(mContext: Context, desc: String, position: Int = 0) {
            val intent = Intent(mContext, ListenerActivity::class.java)
            val bundle = Bundle()
            bundle.putString("desc", desc)
            bundle.putInt("position", position)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_listener
    }

    override fun destoryData() {

    }


    override fun initView() {
        setDefaultStatusBar()
        // If the extras are missing, the position falls back to 0.
        val position = intent?.extras?.getInt("position", 0) ?: 0
        val list = arrayListOf<String>()
        list.add("英语竞赛听力")
        list.add("英语竞赛训练")
        findViewById<ViewPager>(R.id.view_pager).adapter =
            ListenerPagerAdapter(supportFragmentManager, list)
        findViewById<SlidingTabLayout>(R.id.tab_layout)
            .setViewPager(findViewById<ViewPager>(R.id.view_pager))
        findViewById<SlidingTabLayout>(R.id.tab_layout).getTitleView(
            (if (list.size > position) position else 0)
        ).paint?.apply { isFakeBoldText = true }
        findViewById<ViewPager>(R.id.view_pager).currentItem =
            if (list.size > position) position else 0

    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }

    }

}
