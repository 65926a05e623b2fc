/*
 * Reacts to the chime sound. While it plays, a one-second countdown runs for its reported length,
 * and when it ends the topic pager advances to the next question.
 */
package com.example.open_main.activity

import androidx.viewpager2.widget.ViewPager2

import com.example.common.util.SoundPlayer
import com.example.common.util.TimeCountUtil
import com.example.main.R

internal class DingdongPlayCallback(val activity: ManMachineActivity) : SoundPlayer.PlayCallBack {

    override fun end() {
        activity.startLogger("叮咚提示音播放完成,准备开始下一题")
        // Moves the pager one page forward from its current item, so item 2 becomes 3.
        activity.findViewById<ViewPager2>(R.id.topic_page).currentItem =
            activity.findViewById<ViewPager2>(R.id.topic_page).currentItem + 1

    }

    override fun getDuration(duration: Int) {
        TimeCountUtil.startTimeCount(
            duration.toLong(),
            1000L,
            DingdongTimeCountListener(this)
        )
    }

    override fun getProGress(progress: Long) {
    }

    override fun error() {
        activity.startLogger("叮咚提示音播放失败")
    }

}
