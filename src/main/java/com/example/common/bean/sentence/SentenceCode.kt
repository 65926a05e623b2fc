package com.example.common.bean.sentence

/** One scored word of a sentence result (WordConfig): its text, score, and 1 if a pause follows it. */
data class SentenceCode(
    @JvmField var charStr: String = "",
    @JvmField var score: Int = 0,
    @JvmField var isPause: Int = 0
)
