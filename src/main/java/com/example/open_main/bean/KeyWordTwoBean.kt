package com.example.open_main.bean

/** Second-level groups of the wrong-question book; the app reads no fields of a Datum yet. */
data class KeyWordTwoBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val datums: MutableList<Datum>
    )

    class Datum
}
