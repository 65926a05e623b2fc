/*
 * Plays a prompt tone, then advances the topic pager one page past whichever page is current when
 * the tone ends, not when the callback was built. getDuration works like the other prompt-tone
 * callbacks, with a fixed label, the running time and progress from 0.
 */
package com.example.open_main.modules.man_machine_two

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.example.common.util.SoundPlayer
import com.example.main.R

internal class StartPlayDingDongCallBack(private val activity: ManMachineTwoActivity) :
    SoundPlayer.PlayCallBack {
    override fun getProGress(progress: Long) {

    }

    override fun getDuration(duration: Int) {
        activity.initProgressAndTipsUi(duration) {
            activity.findViewById<TextView>(R.id.tv_man_machine_tips).text = "提示音 $it"
        }
        activity.initProgress(0, duration)
    }

    override fun end() {

        activity.findViewById<ViewPager2>(R.id.topic_page)
            .setCurrentItem(activity.findViewById<ViewPager2>(R.id.topic_page).currentItem + 1)
    }

    override fun error() {

    }
}
