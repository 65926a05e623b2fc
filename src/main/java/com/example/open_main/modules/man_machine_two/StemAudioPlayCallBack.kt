/*
 * Handles playback of a question's stem audio for ManMachineTwoActivity: the duration sets up the
 * tip text and progress bar, and the end of playback hands currentItem to the preparation stage.
 */
package com.example.open_main.modules.man_machine_two

import android.widget.TextView
import com.example.common.bean.QuestionListBean
import com.example.common.util.SoundPlayer
import com.example.main.R

/**
 * 播放题干回调
 */
class StemAudioPlayCallBack(private val activity: ManMachineTwoActivity, private val currentItem: QuestionListBean) : SoundPlayer.PlayCallBack {
    override fun getProGress(progress: Long) {}

    override fun getDuration(duration: Int) {
        //更新UI
        activity.initProgressAndTipsUi(duration) {
            // The $it value is whatever initProgressAndTipsUi passes to this lambda, shown after
            // the tip text.
            activity.findViewById<TextView>(R.id.tv_man_machine_tips).text = "播放音频 $it"
        }
        //初始化进度条动画
        activity.initProgress(100, duration)
    }

    override fun end() {
        //播放完毕后，进入准备阶段
        activity.startPrepareAfterPlayStem(currentItem)
    }

    override fun error() {

    }
}
