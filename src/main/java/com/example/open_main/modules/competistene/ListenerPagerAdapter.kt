/*
 * Supplies a view pager whose position 0 is an ExerciseFragment and whose every other position is
 * a CompetListenFragment with the default flag 0. The page count and titles come from the given
 * list.
 */
package com.example.open_main.modules.competistene

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.example.open_main.fragment.ExerciseFragment

class ListenerPagerAdapter(private val list: List<String>, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        return if (position == 0) {
            ExerciseFragment()
        } else {
            CompetListenFragment.newInstance()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list[position]
    }
}
