/*
 * Supplies the two record tabs to a ViewPager2 and creates each fragment on demand from a map
 * keyed by page index. Page 0 loads records with position 1, and page 1 loads them with position
 * 2.
 */
package com.example.open_main.modules.haggle_record

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class HaggleRecordPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    private val tabFragmentsCreators : Map<Int, () -> Fragment> = mapOf(
        BARGAINING_INDEX to { HaggleRecordFragment.newInstance(1) },
        FINISHED_INDEX to { HaggleRecordFragment.newInstance(2) }
    )

    /**
     * The page count follows the map size, so adding an entry adds a page.
     */
    override fun getItemCount(): Int  = tabFragmentsCreators.size

    override fun createFragment(position: Int): Fragment {
        // Any index without a creator throws, which is any index other than 0 or 1.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException("数组越界异常 position = $position size = ${tabFragmentsCreators.size}")
    }

    companion object{
        private const val BARGAINING_INDEX = 0  // 砍价中
        /**
         * Not used in the map; it shares index 0 with BARGAINING_INDEX.
         */
        private const val VIDEO_CATALOG_INDEX = 0 // 课程目录
        private const val FINISHED_INDEX = 1
    }
}
