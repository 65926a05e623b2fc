/*
 * Runs ManMachineTwoActivity through one small-question audio: once the duration is known it shows
 * a tip and progress bar, and on end it counts the play and either replays or moves to
 * preparation.
 */
package com.example.open_main.modules.man_machine_two

import android.widget.TextView
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.util.SoundPlayer
import com.example.main.R

/**
 * 小问题播放音频回调
 */
class SmallAudioPlayCallBack(private val activity: ManMachineTwoActivity, private val info: TestQuestionThreeVO) : SoundPlayer.PlayCallBack {
    override fun getProGress(progress: Long) {}
    override fun getDuration(duration: Int) {
        activity.initProgressAndTipsUi(duration) {
            activity.findViewById<TextView>(R.id.tv_man_machine_tips).text = "播放音频 $it"
        }
        activity.initProgress(100, duration)
    }

    override fun end() {
        // The count is raised before isPlayOver is asked, so the play that just ended is included
        // in that check.
        info.addPlayCount()
        if (info.isPlayOver()) {
            activity.startPrepareFowSmallAudio(info)
        } else {
            activity.startPlaySmallAudio(info)
        }
    }

    override fun error() {

    }
}
