package com.example.open_main.bean

/**
 * The answer records of man-machine or unit tests; each Three row opens its paper's analysis.
 */
data class RecordListBean(
    val code: Int,
    val msg: String?,
    val data: List<Three>?
) {
    data class Three(
        val unitName: String?,
        val record: Record
    )

    data class Record(
        val createTime: String?,
        val classificationFourId: Int,
        val number: Int,
        val paperId: Int
    )
}
