/*
 * Receives playback events for one audio track played by ManMachineActivity. Once the duration is
 * known, it starts a timer and logs the length. On completion or on error, it moves the activity's
 * flow on: it plays the ding-dong cue when isTiGan is set, and otherwise calls startWait.
 */
package com.example.open_main.activity

import com.example.common.util.SoundPlayer
import com.example.common.util.TimeCountUtil

/**
 * Mp3播放监听</br>
 * 在开始播放mp3的时候 会调用getDuration获取当前音频的时长</br>
 * 并将时长传递给计时器PlayTimeCountListener.</br>
 * 如果播放过程中出现错误会通过error方法回调出来</br>
 * 如果播完成 会通过end方法回调出来</br>
 */
class Mp3PlayCallBack(private val activity: ManMachineActivity, private val mp3Url: String, private val isTiGan: Boolean) :
    SoundPlayer.PlayCallBack {

    /**
     * Progress is ignored. Only the duration, end and error callbacks act on the activity.
     */
    public override fun getProGress(progress: Long) {
    }

    override fun getDuration(duration: Int) {
        //按音频时长开始计时
        TimeCountUtil.startTimeCount(duration, 1000, PlayTimeCountListener(this))
        activity.startLogger("音频时长获取成功, 音频的时长: $duration")
    }

    /**
     * 播放结束回调
     */
    override fun end() {
        if (isTiGan) {
            activity.startLogger("题干音频播放完成,准备播放叮咚提示音")
            activity.playdingdong()
        } else {
            activity.startLogger("小题音频播放完成,开始准备")
            activity.startWait()
        }

    }

    /**
     * 错误回调
     */
    override fun error() {
        activity.startLogger("音频播放失败, 音频的url: $mp3Url")
        // An error takes the same two branches as end, so a failed track still moves the flow on.
        if (isTiGan) {
            activity.startLogger("题干音频播放失败 继续走下面的流程,准备播放叮咚提示音")
            activity.playdingdong()
        } else {
            activity.startLogger("小题音频播放失败 继续走下面的流程,开始准备")
            activity.startWait()
        }
    }
}
