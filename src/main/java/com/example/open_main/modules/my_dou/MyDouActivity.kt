/*
 * Shows the user's points balance above two tabs of point records. initView attaches the
 * presenter, binds the tab bar to the pager, and then requests the balance, which comes back
 * through loadSuccess. The titles in tabItems are matched by position to the pages that
 * MyDouPagerAdapter creates, so both must keep the same order and count.
 */
package com.example.open_main.modules.my_dou

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.example.common.core.BaseActivity
import com.example.main.R
import com.example.open_main.config.UrlConfig
import com.example.open_main.modules.web.WebActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MyDouActivity : BaseActivity(), IMyDouView {

    companion object {
        fun open(mContext: Context) {
            val intent = Intent(mContext, MyDouActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    private val presenter by lazy {
        MyDouPresenter()
    }

    private val tabItems by lazy { arrayListOf("积分获取记录", "积分使用记录") }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_dou
    }

    override fun initView() {
        setTranslateStatusBar()
        presenter.attachView(this)

        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        val viewPager = findViewById<ViewPager2>(R.id.view_pager)

        // 初始化tablayout+ViewPager
        initTabPager(tabLayout, viewPager)

        // 获取我的积分
        presenter.getMyDouNum()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish()}
        // Opens the points description page in the in-app web screen.
        findViewById<TextView>(R.id.tv_desc).setOnClickListener { WebActivity.open(this, UrlConfig.scoreDesc) }
    }


    /**
     * attach() is what links tabs to pages. Each tab position indexes tabItems directly, so the
     * pager must not report more pages than tabItems holds; both have two now.
     */
    private fun initTabPager(tabLayout: TabLayout, viewPager: ViewPager2) {
        viewPager.adapter = MyDouPagerAdapter(this)

        //设置Tab标题
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabItems[position]
        }.attach()
    }

    /**
     * Receives the balance as text; the presenter sends "0" when the request fails or returns no
     * score.
     */
    override fun loadSuccess(num: String)  {
        findViewById<TextView>(R.id.tv_dou_num).text = num
    }

    override fun destoryData() { }

}
