/*
 * Shows sliding tabs over a ViewPager, with one page per book type loaded by
 * KeiWaiReadTabPresenter. initView attaches the presenter and reads the "type", "flag" and
 * "testPaperId" arguments. Only then does it request the type list, so the values sent are not the
 * zero defaults. typeListLoadSuccess builds the pager and tabs and opens on the page whose
 * testPaperId matches, and showEmptyView swaps the content for a no-data layout. changeItem
 * enlarges the selected tab title and runs both on tab taps and on page swipes.
 */
package com.example.open_main.modules.kewairead

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.bean.BookListBean
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener

/**
 *
 * 课外阅读、文言文阅读、阅读理解、习作指导Tab
 *
 * 包含大的Tab标签
 *
 */
class KeiWaiReadTabFragment : BaseFragment(), IKeiWaiReadTabView {


    /**
     * These stay 0 until handleArgument reads them from the arguments.
     */
    private var flag = 0
    private var stageType = 0
    private var testPaperId = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_kewai_tab
    }



    companion object {
        /**
         * The "type" argument is read back into stageType; the keys must match those read in
         * handleArgument.
         */
        fun newInstance(type: Int,flag:Int,testPaperId:Int): Fragment {
            val fragment = KeiWaiReadTabFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("flag", flag)
            bundle.putInt("testPaperId", testPaperId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val presenter by lazy{ KeiWaiReadTabPresenter()}

    override fun initView(view: View) {
        presenter.attachView(this)
        handleArgument()
        presenter.loadListTypeInfo(flag,stageType)

    }

    private fun handleArgument() {
        arguments?.apply {
           // A missing key reads as 0.
           stageType = this.getInt("type",0)
            flag = this.getInt("flag",0)
            testPaperId = this.getInt("testPaperId",0)
        }
    }

    override fun showEmptyView(){
        view?.findViewById<LinearLayout>(R.id.ll_container)?.visibility = View.GONE
        view?.findViewById<RelativeLayout>(R.id.nodata_layout)?.visibility = View.VISIBLE
    }

    override fun typeListLoadSuccess(typeList: MutableList<BookListBean.Book>) {
        view?.findViewById<RelativeLayout>(R.id.nodata_layout)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.ll_container)?.visibility = View.VISIBLE
        // Each successful load installs a new pager adapter, which replaces any earlier pages;
        // flag is passed through to it.
        view?.findViewById<ViewPager>(R.id.view_pager)?.adapter = KeiWaiReadTabPagerAdapter(
            childFragmentManager,
            typeList,
            flag
        )
        // The tabs are built from the pager's adapter, so this call must follow setting the
        // adapter.
        view?.findViewById<SlidingTabLayout>(R.id.tab_layout)
            ?.setViewPager(view?.findViewById(R.id.view_pager))

        val layout = view?.findViewById<SlidingTabLayout>(R.id.tab_layout)
        val count = layout?.tabCount ?: 0
        // For example, with testPaperId 7 and list ids [3, 7, 9], the start index is 1; when
        // nothing matches, indexOfFirst returns -1, which falls back to 0.
        val currentPosition =
            typeList.indexOfFirst { it.testPaperId == testPaperId }.let { if (it < 0) 0 else it }
        // The count check skips getTitleView when the tab row is empty.
        if (count > 0) {
            //选中的Tab加粗
            view?.findViewById<SlidingTabLayout>(R.id.tab_layout)?.getTitleView(currentPosition)?.paint?.apply {
                isFakeBoldText = true
            }
        }
        // The sizes are set directly because setting currentItem to the page already shown (such
        // as 0) fires no page-change callback.
        changeItem(currentPosition)
        view?.findViewById<ViewPager>(R.id.view_pager)?.apply {
            currentItem = currentPosition
        }

    }

    /**
     * Tab taps and page swipes both call changeItem, so the sizes follow whichever the user does;
     * reselecting a tab does nothing.
     */
    override fun initListener() {
        view?.findViewById<SlidingTabLayout>(R.id.tab_layout)
            ?.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    changeItem(position)
                }

                override fun onTabReselect(position: Int) {
                }
            })
        view?.findViewById<ViewPager>(R.id.view_pager)?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                //tab进行切换
                changeItem(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    /**
     * For example, with 3 tabs and position 1, tab 1 is set to 18F and tabs 0 and 2 to 13F; with
     * no view or no tabs, count is 0 and nothing changes.
     */
    private fun changeItem(position: Int) {
        val layout = view?.findViewById<SlidingTabLayout>(R.id.tab_layout)
        val count = layout?.tabCount ?: 0
        for (i in 0 until count) {
            val tabView = view?.findViewById<SlidingTabLayout>(R.id.tab_layout)?.getTitleView(i)
            tabView?.textSize = if (i == position) 18F else 13F
        }
    }

    /**
     * These overrides only delegate to BaseFragment.
     */
    override fun hideLoding() {
        super.hideLoding()
    }

    override fun showLoding(s: String) {
        super.showLoding(s)
    }

    override fun showerr(s: String) {
        super.showerr(s)
    }
}
