/*
 * Supplies ViewPager2 pages from a map of page index to fragment factory, so each page gets a
 * fresh fragment from newInstance() when the adapter asks for it.
 */
package com.example.open_main.modules.micro_lesson

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.example.open_main.modules.micro_lesson.buy_record.BuyRecordFragment
import com.example.open_main.modules.micro_lesson.look_record.LookRecordFragment
import com.example.open_main.modules.micro_lesson.my_attention.MyAttentionFragment

class MicroLessonPageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Keys must stay contiguous from 0, because positions run from 0 to getItemCount() - 1.
     */
    private val tabFragmentCreators : Map<Int,()->Fragment> = mapOf(
        LESSON_MY_ATTENTION to {MyAttentionFragment.newInstance()},
        LESSON_LOOK_RECORD to {LookRecordFragment.newInstance()},
        LESSON_BUY_RECORD to {BuyRecordFragment.newInstance()},
    )

    companion object{
//        我的关注
        private const val LESSON_MY_ATTENTION = 0
//        观看记录
        private const val LESSON_LOOK_RECORD = 1
//        解锁记录
        private const val LESSON_BUY_RECORD = 2
    }

    /**
     * Page count equals the number of map entries, three here.
     */
    override fun getItemCount(): Int = tabFragmentCreators.size

    /**
     * A position missing from the map throws IndexOutOfBoundsException instead of returning a
     * fragment.
     */
    override fun createFragment(position: Int): Fragment =
        tabFragmentCreators[position]?.invoke()
            ?: throw IndexOutOfBoundsException("数组越界异常 position = $position size = ${tabFragmentCreators.size}")
}
