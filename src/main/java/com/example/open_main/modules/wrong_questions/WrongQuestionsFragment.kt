/*
 * Shows one category of wrong questions as tabs over a ViewPager2. The position argument, read in
 * onCreate, is passed to the presenter to fetch the tab list. The presenter then calls back with
 * the tabs or an empty state. When tabs arrive, the pager adapter and the tab strip are built from
 * the same list, and a page callback bolds the selected tab until the view is destroyed.
 */
package com.example.open_main.modules.wrong_questions

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.example.common.core.BaseFragment
import com.example.main.R
import com.example.open_main.model.WrongTabItemInfo
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class WrongQuestionsFragment : BaseFragment(), IWrongQuestionsView {

    private val presenter by lazy {
        WrongQuestionsPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wrong_questions
    }

    private var position: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to 0, the same value the activity uses for exercises.
        position = arguments?.getInt("position") ?: 0
    }

    override fun initView(view: View) {
        // The view must be attached before the request so the presenter's callbacks can reach this
        // fragment.
        presenter.attachView(this)
        presenter.getTabListInfo(position)
    }

    override fun showEmptyUi() {
        // Presenter callbacks can arrive after the view is gone, so this returns instead of
        // letting requireView throw.
        if (view == null) return
        requireView().findViewById<LinearLayout>(R.id.ll_container).visibility = View.GONE
        requireView().findViewById<View>(R.id.ll_empty).visibility = View.VISIBLE
    }

    override fun showContentUi() {
        if (view == null) return
        requireView().findViewById<View>(R.id.ll_empty).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_container).visibility = View.VISIBLE
    }


    override fun tabLoadSuccess(list: List<WrongTabItemInfo>) {
        if (view == null) return
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = WrongQuestionsPageAdapter(this, list,position)
        requireView().findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(callback)
        // Swiping is disabled, so pages change only through the tab strip.
        requireView().findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = false
        // Each tab gets an inflated custom view titled with the typeName at the same index as its
        // page.
        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tab_layout), requireView().findViewById<ViewPager2>(R.id.view_pager)) { tab, position ->
            val view = LayoutInflater.from(requireActivity()).inflate(R.layout.tab_item_wrong, null)
            view.run {
                findViewById<TextView>(R.id.tv_tab).text = list[position].typeName ?: ""
            }
            tab.customView = view

        }.attach()
    }


    /**
     * Kept as one field so onDestroyView unregisters the same instance registered in
     * tabLoadSuccess.
     */
    private val callback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            initTabUi(position)
        }
    }

    /**
     * Runs before super, while requireView still returns the view.
     */
    override fun onDestroyView() {
        requireView().findViewById<ViewPager2>(R.id.view_pager).unregisterOnPageChangeCallback(callback)
        super.onDestroyView()
    }

    /**
     * The customView is the root of tab_item_wrong, so the typeface changes only when that root is
     * itself a TextView.
     */
    private fun initTabUi(position: Int) {
        for (i in 0 until requireView().findViewById<TabLayout>(R.id.tab_layout).tabCount) {
            val tabAt = requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(i)
            val textView = tabAt?.customView

            if (textView is TextView) {
                textView.typeface = if (position == i) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

    companion object {
        /**
         * Stores position in the arguments, which the FragmentManager keeps across recreation.
         */
        fun newInstance(position:Int):WrongQuestionsFragment{
            val fragment = WrongQuestionsFragment()
            fragment.arguments = Bundle().apply {
                 putInt("position",position)
            }
            return fragment
        }
    }
}
