/*
 * Shows haggle records on two tabs backed by a ViewPager2. HaggleRecordPagerAdapter supplies the
 * pages, and TabLayoutMediator labels each tab from tabItems by position. The back button closes
 * the screen.
 */
package com.example.open_main.modules.haggle_record

import android.content.Context
import android.content.Intent
import com.example.common.core.BaseActivity
import com.example.main.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewpager2.widget.ViewPager2
import kotlinx.android.synthetic.main.activity_haggle_record.*

/**
 * 砍价记录页
 */
class HaggleRecordActivity : BaseActivity() {

    companion object {
        fun open(mContext: Context) {
            val intent = Intent(mContext, HaggleRecordActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_haggle_record

    override fun initView() {

        setDefaultStatusBar()

        initTabPager(tab_layout, view_pager)
    }

    override fun initListener() {
        back_btn.setOnClickListener { finish() }
    }

    override fun destoryData() {
    }

    // ======================= TabPager ==============================

    private val tabItems: MutableList<String> by lazy {
        // The labels are looked up by page position, so their order must match the adapter's page
        // order.
        arrayListOf("砍价中", "已完成")
    }

    private fun initTabPager(
        tab_layout: TabLayout,
        view_pager: ViewPager2
    ) {
        view_pager.adapter = HaggleRecordPagerAdapter(this)
        // With swiping off, pages change only when a tab is tapped.
        view_pager.isUserInputEnabled = false
        // The adapter is set first, and attach() then builds one tab per page and keeps tab and
        // page selection in sync.
        TabLayoutMediator(
            tab_layout,
            view_pager
        ) { tab, position ->
            tab.text = tabItems[position]
        }.attach()
    }
}
