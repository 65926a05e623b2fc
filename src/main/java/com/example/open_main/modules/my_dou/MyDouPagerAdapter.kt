/*
 * Supplies ViewPager2 with two record pages and creates each fragment on demand from a map of
 * factories keyed by position. MyDouRecordFragment.newInstance receives 0 for the earned tab and 1
 * for the spent tab.
 */
package com.example.open_main.modules.my_dou

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MyDouPagerAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * The map holds lambdas rather than fragments, so each createFragment call builds a fresh
     * fragment.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        EARNED_INDEX to { MyDouRecordFragment.newInstance(0)},
        SPENT_INDEX to { MyDouRecordFragment.newInstance(1)}
    )

    override fun getItemCount(): Int {
        return tabFragmentsCreators.size
    }

    /**
     * A position with no factory throws IndexOutOfBoundsException instead of returning null. For
     * example, position 2 fails because the map has only keys 0 and 1.
     */
    override fun createFragment(position: Int): Fragment {
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException(
            "数组越界异常 position = $position size = ${tabFragmentsCreators.size}"
        )
    }

    companion object {
        private const val EARNED_INDEX = 0
        private const val SPENT_INDEX = 1
    }
}
