/*
 * Supplies a view pager with one page per title in the given list. A fragment is built for each
 * position on demand, and the tab title is read from the same list, so the list size alone sets
 * the page count.
 */
package com.example.open_main.modules.competistene

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.example.open_main.fragment.ExerciseFragment
import com.example.open_main.modules.paper_answer_cover.PaperAnswerCoverFragment
import com.example.open_main.modules.paper_listener.PaperListenerFragment

class AreaPageAdapter(private val list: List<String>, fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        // Positions 0 to 2 map to fixed screens, and any later position falls back to an
        // ExerciseFragment.
        when (position) {
            0 -> return ExerciseFragment()
            1 -> return PaperListenerFragment.newInstance()
            2 -> return PaperAnswerCoverFragment.newInstance()
        }
        return ExerciseFragment()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list[position]
    }
}
