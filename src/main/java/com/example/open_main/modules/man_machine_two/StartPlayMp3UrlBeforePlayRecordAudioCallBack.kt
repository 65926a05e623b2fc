/*
 * Plays a question's title MP3 repeatedly until currentItem.isPlayOver() is true. getDuration
 * builds the tip once per play from currentPlayCount and titleMp3UrlPlayCount and shows it beside
 * the running time. end either replays through startPlayMp3UrlBeforePlayRecordAudio or moves on to
 * startPrepareAfterPlayRecordTitleMp3Url.
 */
package com.example.open_main.modules.man_machine_two

import android.widget.TextView
import com.example.common.bean.QuestionListBean
import com.example.common.util.SoundPlayer
import com.example.main.R

internal class StartPlayMp3UrlBeforePlayRecordAudioCallBack(
    private val activity: ManMachineTwoActivity,
    private val currentItem: QuestionListBean
) : SoundPlayer.PlayCallBack {
    override fun getProGress(progress: Long) {

    }

    override fun getDuration(duration: Int) {
        val tips = activity.getTipsWhenPlayAudio(
            currentItem.currentPlayCount,
            currentItem.titleMp3UrlPlayCount
        )
        activity.initProgressAndTipsUi(duration) {
            activity.findViewById<TextView>(R.id.tv_man_machine_tips).text = "$tips  $it"
        }
        activity.initProgress(100, duration)
    }

    override fun end() {
        // The play count is raised before isPlayOver is checked, so the play that just ended is
        // counted.
        currentItem.addPlayCount()
        if (currentItem.isPlayOver()) {
            activity.startPrepareAfterPlayRecordTitleMp3Url(currentItem)
        } else {
            activity.startPlayMp3UrlBeforePlayRecordAudio(currentItem)
        }
    }

    override fun error() {

    }
}
