package com.example.common.bean

/** ShengTong (stkouyu) result of a paragraph read aloud: each sentence with its score. */
data class ShengTongArtBean(
    val result: Result
) {
    data class Result(
        val sentences: List<Sentence>
    )

    data class Sentence(
        val sentence: String,
        val overall: Double
    )
}
