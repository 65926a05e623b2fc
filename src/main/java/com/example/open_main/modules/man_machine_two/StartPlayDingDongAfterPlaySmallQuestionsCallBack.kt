/*
 * Plays the prompt tone that follows the small questions. getDuration shows a fixed label with the
 * running time and starts the progress at 0. When the tone ends, end continues with the same list
 * and index through startPlayStemOrPrepareSmallQuestions.
 */
package com.example.open_main.modules.man_machine_two

import android.widget.TextView
import com.example.common.util.SoundPlayer
import com.example.main.R
import com.example.open_main.bean.AudioWrapper

internal class StartPlayDingDongAfterPlaySmallQuestionsCallBack(
    private val activity: ManMachineTwoActivity,
    private val list: List<AudioWrapper>,
    private val index: Int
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
        activity.startPlayStemOrPrepareSmallQuestions(list, index)
    }

    override fun error() {

    }
}
