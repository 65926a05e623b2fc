/*
 * Supplies the activity's pager with one fragment and one title for each entry of the title list.
 */
package com.example.open_main.modules.listener

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.example.open_main.modules.competistene.CompetListenFragment

class ListenerPagerAdapter(
    fragmentManager: FragmentManager,
    private val list: List<String>
) : FragmentPagerAdapter(fragmentManager) {
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        // Position 0 creates CompetListenFragment and every other position creates
        // ContestPagerFragment, so the title list must put the listening title first.
        return if (position == 0)
            CompetListenFragment.newInstance() else
            ContestPagerFragment.newInstance()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list[position]
    }
}
