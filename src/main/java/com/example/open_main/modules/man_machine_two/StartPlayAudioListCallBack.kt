/*
 * Plays one AudioWrapper entry of a list, repeating it until the wrapper reports isPlayOver.
 * getDuration computes the play-count tip once per play and shows it beside the running time. end
 * then either replays the same index through startPlayAudioList or hands the list, index and
 * wrapper to startPrepareFowAudioList.
 */
package com.example.open_main.modules.man_machine_two

import android.widget.TextView
import com.example.common.util.SoundPlayer
import com.example.main.R
import com.example.open_main.bean.AudioWrapper

internal class StartPlayAudioListCallBack(
    private val activity: ManMachineTwoActivity,
    private val audioWrapper: AudioWrapper,
    private val list: List<AudioWrapper>,
    private val index: Int
) : SoundPlayer.PlayCallBack {
    override fun getProGress(progress: Long) {

    }

    override fun getDuration(duration: Int) {
        val tips = activity.getTipsWhenPlayAudio(
            audioWrapper.currentPlayCount,
            audioWrapper.playMp3Count
        )

        activity.initProgressAndTipsUi(duration) {
            activity.findViewById<TextView>(R.id.tv_man_machine_tips).text = "$tips  $it"
        }
        activity.initProgress(100, duration)
    }

    override fun end() {
        // The play count is raised before isPlayOver is checked, so the play that just ended takes
        // part in the check.
        audioWrapper.addPlayCount()
        if (audioWrapper.isPlayOver()) {
            activity.startPrepareFowAudioList(list, index, audioWrapper)
        } else {
            activity.startPlayAudioList(list, index)
        }

    }

    override fun error() {

    }
}
