package com.example.open_main.bean

/**
 * 音频模型
 * @param isBigQuestionAudio 是否为大题音频
 */
data class AudioInfo(
    val url: String,
    val isBigQuestionAudio: Boolean = false
)
