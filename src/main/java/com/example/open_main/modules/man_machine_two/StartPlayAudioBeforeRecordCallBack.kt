/*
 * Drives the audio that plays just before a recording. getDuration sets up the progress bar
 * starting from 0, and a tips line that shows a fixed label with the running time. When playback
 * ends, end starts recording info and then starts its countdown, in that order.
 */
package com.example.open_main.modules.man_machine_two

import android.widget.TextView
import com.example.common.bean.TestQuestionThreeVO
import com.example.common.util.SoundPlayer
import com.example.main.R

internal class StartPlayAudioBeforeRecordCallBack(
    private val activity: ManMachineTwoActivity,
    private val info: TestQuestionThreeVO
) : SoundPlayer.PlayCallBack {
    override fun getProGress(progress: Long) {

    }

    override fun getDuration(duration: Int) {
        activity.initProgressAndTipsUi(duration) {
            activity.findViewById<TextView>(R.id.tv_man_machine_tips).text = "开始录音 $it"
        }
        activity.initProgress(0, duration)
    }

    override fun end() {
        activity.startRecordAudio(info)
        activity.startCountDownWhenRecord(info)
    }

    override fun error() {

    }
}
