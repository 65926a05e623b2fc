/*
 * Gives ViewPager2 one BookSearchFragment per entry in list. The page count follows list.size, and
 * each page index becomes that fragment's position argument.
 */
package com.example.open_main.modules.book_search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class BookSearchPagerAdapter(fragmentActivity: FragmentActivity, private val list: MutableList<String>) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        return BookSearchFragment.newInstance(position)
    }
}
