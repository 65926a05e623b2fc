/*
 * Handles the audio played when recording stops: it shows a stop-recording tip with progress, and
 * once finished it chains into the ding-dong sound.
 */
package com.example.open_main.modules.man_machine_two

import android.widget.TextView
import com.example.common.util.SoundPlayer
import com.example.main.R

/**
 * 停止录音音频播放回调
 */
class StopRecordAudioPlayCallBack(private val activity: ManMachineTwoActivity) : SoundPlayer.PlayCallBack {
    override fun getProGress(progress: Long) {}

    override fun getDuration(duration: Int) {
        //更新UI
        activity.initProgressAndTipsUi(duration) {
            activity.findViewById<TextView>(R.id.tv_man_machine_tips).text = "停止录音 $it"
        }
        //初始化进度条动画
        activity.initProgress(0, duration)
    }

    override fun end() {
        //停止录音音频播放完毕后，播放叮咚
        activity.startPlayDingDong()
    }

    override fun error() {

    }
}
