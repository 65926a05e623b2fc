/*
 * Creates one ViewPager2 page for each tab in list. The constructor's position is the outer
 * category, not a page index: 0 yields WrongQuestionsTabFragment and any other value yields
 * WrongQuestionsWorkTabFragment, each built with that page's typeId.
 */
package com.example.open_main.modules.wrong_questions

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.open_main.model.WrongTabItemInfo

class WrongQuestionsPageAdapter(
    fragment: Fragment,
    private val list: List<WrongTabItemInfo>,
    private val position: Int
) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        // this.position is the category; the bare position parameter indexes list.
        return if (this.position == 0) WrongQuestionsTabFragment.newInstance(list[position].typeId,this.position)
        else WrongQuestionsWorkTabFragment.newInstance(list[position].typeId)
    }
}
