/*
 * Describes one mp3 playback with its preparation timings and flags. It counts each play until the
 * required number of plays is reached.
 */
package com.example.open_main.bean

class AudioWrapper(
    // mp3 链接
    val url: String,

    // 准备时长
    val beforeReadyTimeLength: Int,

    // 读准备时长
    val readyTimeLength: Int,

    // 是否为小题
    val isSmallQuestion: Boolean,

    // 是否需要播放叮咚声
    val needPlayDingDong: Boolean,

    // 需要播放 mp3 次数
    val playMp3Count: Int,

    var currentPlayCount: Int = 0
) {

    fun isPlayOver(): Boolean {
        // Uses exact equality, so with playMp3Count 2 this is true only after exactly two
        // addPlayCount calls.
        return playMp3Count == currentPlayCount
    }

    fun addPlayCount() {
        currentPlayCount++
    }
}
