package com.example.open_main.bean

/** Page of the practice records of a paper; the app reads no fields of a Datum yet. */
data class RecordNoteBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val datums: MutableList<Datum>
    )

    class Datum
}
