/*
 * Plays a question's content audio. getDuration shows a fixed label with the running time and
 * starts the progress with 100, where the prompt-tone callbacks pass 0. When playback ends, end
 * hands currentItem to startPrepare.
 */
package com.example.open_main.modules.man_machine_two

import android.widget.TextView
import com.example.common.bean.QuestionListBean
import com.example.common.util.SoundPlayer
import com.example.main.R

internal class StartPlayContentAudioCallBack(
    private val activity: ManMachineTwoActivity,
    private val currentItem: QuestionListBean
) : SoundPlayer.PlayCallBack {
    override fun getProGress(progress: Long) {

    }

    override fun getDuration(duration: Int) {
        activity.initProgressAndTipsUi(duration) {
            activity.findViewById<TextView>(R.id.tv_man_machine_tips).text = "播放音频 $it"
        }
        activity.initProgress(100, duration)
    }

    override fun end() {
        activity.startPrepare(currentItem)
    }

    override fun error() {

    }
}
