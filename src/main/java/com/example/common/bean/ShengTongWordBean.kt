package com.example.common.bean

/**
 * A ShengTong word/phoneme scoring result, parsed from the engine's JSON with Gson.
 */
data class ShengTongWordBean(
    val audioUrl: String?,
    val recordId: String?,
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
        val overall: Double,
        val words: List<Word>
    )

    data class Word(
        val phonics: List<Phonic>
    )

    data class Phonic(
        val overall: Double,
        val spell: String
    )
}
