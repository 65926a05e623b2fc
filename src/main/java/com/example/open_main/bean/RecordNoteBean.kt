package com.example.open_main.bean

/** Page of the practice records of a paper; a Datum is one attempt: when it was done and its score. */
data class RecordNoteBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val datums: MutableList<Datum>
    )

    data class Datum(
        val createDate: String?,
        val score: Float
    )
}
