package com.example.common.bean

/** ShengTong speech-engine result of a selection item: recording, record id, scale, confidence. */
data class ShengTongSelectBean(
    val audioUrl: String,
    val recordId: String,
    val params: Params,
    val result: Result
) {
    data class Params(
        val request: Request
    )

    data class Request(
        val scale: Double
    )

    data class Result(
        val confidence: Double
    )
}
