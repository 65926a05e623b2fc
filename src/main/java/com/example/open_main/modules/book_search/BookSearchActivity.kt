/*
 * Hosts a search screen that has three tabs over a ViewPager2. Swiping is disabled, so pages
 * change only through tab taps or onHeaderItemClick. The search button reads the EditText and
 * rejects blank input with a toast. Otherwise it passes the keyword to every attached fragment
 * that implements IBookSearchView. Selecting a page closes the keyboard and restyles the tab text.
 * The page callback is registered in initTabViewPager and unregistered in destoryData.
 */
package com.example.open_main.modules.book_search

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.example.common.core.BaseActivity
import com.example.main.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class BookSearchActivity : BaseActivity(),IBookSearchController {

    /**
     * The order of these labels fixes the tab order and the page list given to
     * BookSearchPagerAdapter, so index 2 is the third label.
     */
    private val tabItems by lazy {
        arrayListOf("全部", "微课", "用户")
    }

    //tab的选中监听
    private val callback = object : ViewPager2.OnPageChangeCallback() {
        // This fires for tab taps and for programmatic currentItem changes, since the user cannot
        // swipe.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            closeKeyboard(this@BookSearchActivity)
            initTabUi(position)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_book_search
    }

    override fun initView() {
        this.setDefaultStatusBar()
        initTabViewPager(findViewById(R.id.tab_layout),findViewById(R.id.view_pager))
    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.frame_back).setOnClickListener{
            finish()
        }
        findViewById<FrameLayout>(R.id.frame_clear).setOnClickListener {
            findViewById<EditText>(R.id.et_search).setText("")
        }
        findViewById<EditText>(R.id.et_search)?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The clear button is hidden while the field is empty or whitespace only, and
                    // it shows once any visible character is typed.
                    this@BookSearchActivity.findViewById<FrameLayout>(R.id.frame_clear).visibility = if(s.isNullOrBlank()) View.GONE else View.VISIBLE
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            onSearchClick()
        }
    }

    override fun destoryData() {
        findViewById<ViewPager2>(R.id.view_pager).unregisterOnPageChangeCallback(callback)
    }

    private fun initTabViewPager(tab_layout : TabLayout, view_pager : ViewPager2){
        view_pager.apply {
            // Disabling swipe means pages change only through the TabLayout or code such as
            // onHeaderItemClick.
            isUserInputEnabled = false
            registerOnPageChangeCallback(callback)
            adapter = BookSearchPagerAdapter(this@BookSearchActivity,getTabItems().toMutableList())
        }
        // The mediator is attached after the adapter is set, and it gives each tab a custom view
        // whose text comes from the same tabItems position.
        TabLayoutMediator(tab_layout, view_pager) { tab, position ->
            val view = LayoutInflater.from(this).inflate(R.layout.tab_item_book, null)
            view.findViewById<TextView>(R.id.tv_tab).apply {
                text = getTabItems()[position]
            }
            tab.customView = view
        }.attach()
    }

    private fun onSearchClick(){
        // A missing EditText or null text becomes an empty string, and the blank check below then
        // rejects it.
        val keyword = findViewById<EditText>(R.id.et_search)?.text?.toString() ?: ""
        if(keyword.isBlank()) {
            Toast.makeText(this,"请输入要搜索的内容",Toast.LENGTH_SHORT).show()
            return
        }
        closeKeyboard(this)
        // Only fragments currently held by supportFragmentManager receive the keyword. A page that
        // has not been created yet gets nothing from this click.
        findIBookSearchView().forEach {
            it.startSearch(keyword)
        }
    }

    private fun initTabUi(tabPosition : Int){
        val tab_layout = findViewById<TabLayout>(R.id.tab_layout)
        for (position in 0 until tab_layout.tabCount) {
            val tab = tab_layout.getTabAt(position)
            val tabCustomView = tab?.customView
            // Only tabs whose custom view is itself a TextView are restyled. The selected index
            // becomes bold and every other index becomes normal.
            if(tabCustomView is TextView){
                tabCustomView.typeface = if(tabPosition == position) {
                    Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

        }
    }

    private fun findIBookSearchView() : List<IBookSearchView> {
        val views = arrayListOf<IBookSearchView>()
        (supportFragmentManager.fragments ?: arrayListOf()).forEach {
            if(it is IBookSearchView){
                views.add(it)
            }
        }
        return views
    }

    override fun onHeaderItemClick() {
        // This jumps to page index 2, the third tab label. It is driven by the adapter's header
        // click through IBookSearchController.
        findViewById<ViewPager2>(R.id.view_pager).currentItem = 2
    }

    companion object{
        fun open(mContext : Context){
            val intent = Intent(mContext,BookSearchActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    private fun getTabItems() : List<String> = tabItems
}
