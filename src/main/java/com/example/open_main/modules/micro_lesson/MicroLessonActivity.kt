/*
 * Hosts three pages in a ViewPager2 with swiping turned off, labelled by a TabLayout whose tabs
 * use a custom inflated view. A page-change callback restyles the tabs so the selected one is
 * bold; it is registered in initTabLayout and unregistered in destoryData. On every resume, each
 * attached fragment that implements IRefreshLookRecord is asked to refresh.
 */
package com.example.open_main.modules.micro_lesson

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.example.common.core.BaseActivity
import com.example.main.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.activity_micro_lesson.*

class MicroLessonActivity : BaseActivity() {

    // Tab labels by position; their order must match the page indices in MicroLessonPageAdapter.
    private val tabItems by lazy {
        arrayListOf("我的关注","观看记录","解锁记录")
    }

    companion object{

        fun open(mContext: Context){
            mContext.run {
                startActivity(Intent(this,MicroLessonActivity::class.java))
            }
        }

    }

    private val callback = object : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            initTabUi(position)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_micro_lesson

    override fun initView() {
        setDefaultStatusBar()
        initTabLayout()
    }

    override fun destoryData() {
        view_pager.unregisterOnPageChangeCallback(callback)
    }

    override fun initListener() {
        back_btn.setOnClickListener {
            finish()
        }
    }

    private fun initTabLayout(){
        // Swiping is off, so pages change only through the tabs.
        view_pager.isUserInputEnabled = false
        view_pager.adapter = MicroLessonPageAdapter(this)
        view_pager.registerOnPageChangeCallback(callback)
        // The mediator builds one tab per adapter page and calls this block for each position.
        TabLayoutMediator(tab_layout, view_pager){tab,position ->
            val view = LayoutInflater.from(this).inflate(R.layout.tab_item_micro,null)
            view.findViewById<TextView>(R.id.tv_tab).text = tabItems[position]
            tab.customView = view
        }.attach()
    }

    private fun initTabUi(position: Int){
        // Bold for the selected index, normal for every other tab.
        for (i in 0 until tab_layout.tabCount){
            (tab_layout.getTabAt(i)?.customView as? TextView)?.typeface = if (position == i) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    override fun onResume() {
        super.onResume()
        (supportFragmentManager.fragments ?: mutableListOf()).filter {
            it is IRefreshLookRecord
        }.forEach {
            (it as IRefreshLookRecord).startRefreshLookRecord()
        }
    }
}
