/*
 * Plays a prompt tone and, when it ends, moves the topic pager to the position fixed at
 * construction rather than stepping one page ahead. getDuration shows the tone label with the
 * running time and starts the progress at 0.
 */
package com.example.open_main.modules.man_machine_two

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.example.common.util.SoundPlayer
import com.example.main.R

internal class StartPlayDingDongBeforeNextQuestionsCallBack(
    private val activity: ManMachineTwoActivity,
    private val position: Int
) : SoundPlayer.PlayCallBack {
    override fun getProGress(progress: Long) {

    }

    override fun getDuration(duration: Int) {
        activity.initProgressAndTipsUi(duration) {
            activity.findViewById<TextView>(R.id.tv_man_machine_tips).text = "提示音 $it"
        }
        activity.initProgress(0, duration)
    }

    override fun end() {
        activity.findViewById<ViewPager2>(R.id.topic_page).setCurrentItem(position)
    }

    override fun error() {

    }
}
