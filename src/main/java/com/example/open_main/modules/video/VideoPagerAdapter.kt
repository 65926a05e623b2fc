/*
 * Supplies a ViewPager2 with three fixed pages, each built by a creator lambda keyed by position.
 * Position 0 builds the catalog fragment from the tutorial id and the optional record and vod
 * data. Position 1 builds a VideoContentFragment, and position 2 builds a RecommendVideoFragment
 * from the subject id.
 */
package com.example.open_main.modules.video

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.example.open_main.bean.LookRecordItemInfo
import com.example.open_main.bean.VodInfo
import com.example.open_main.modules.recommend_video.RecommendVideoFragment
import com.example.open_main.modules.video.videocatalog.VideoCatalogFragment
import com.example.open_main.modules.video.videocontent.VideoContentFragment

class VideoPagerAdapter(fragmentActivity: FragmentActivity,
                        private val tutorialId: String,
                        private val subjectId: String,
                        private val info: LookRecordItemInfo?,
                        private val vodInfo: VodInfo?
) : FragmentStateAdapter(fragmentActivity) {

    companion object {
        private const val VIDEO_CATALOG_INDEX = 0
        private const val VIDEO_INTRO_INDEX = 1
        private const val VIDEO_CONTENT_INDEX = 2
    }

    /**
     * Each lambda builds a new fragment every time it is called, so a page that createFragment is
     * asked for again gets a fresh instance with the same arguments.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        VIDEO_CATALOG_INDEX to { VideoCatalogFragment.newInstance(tutorialId, info, vodInfo) },
        VIDEO_INTRO_INDEX to { VideoContentFragment.newInstance() },
        VIDEO_CONTENT_INDEX to { RecommendVideoFragment.newInstance(subjectId) }
    )

    override fun getItemCount(): Int {
        // The page count is the map's size, which is 3.
        return tabFragmentsCreators.size
    }

    override fun createFragment(position: Int): Fragment {
        // A position with no creator, such as 3, throws instead of returning null.
        return tabFragmentsCreators[position]?.invoke()
            ?: throw IndexOutOfBoundsException("数组越界异常 position = $position size = ${tabFragmentsCreators.size}")
    }

}
