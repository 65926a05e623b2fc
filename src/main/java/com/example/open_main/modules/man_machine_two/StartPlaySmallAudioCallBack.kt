package com.example.open_main.modules.man_machine_two

import com.example.common.bean.TestQuestionThreeVO
import com.example.common.util.SoundPlayer

/**
 * A small question's audio: while it plays the tips show which play of how many it is; it plays
 * as often as the question asks, then the preparation time starts.
 */
internal class StartPlaySmallAudioCallBack(
    val activity: ManMachineTwoActivity,
    val info: TestQuestionThreeVO
) : SoundPlayer.PlayCallBack {
    override fun getProGress(progress: Long) {}

    override fun getDuration(duration: Int) {
        activity.initProgressAndTipsUi(duration, PlaySmallAudioDurationListener(this))
        activity.initProgress(100, duration)
    }

    override fun end() {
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
