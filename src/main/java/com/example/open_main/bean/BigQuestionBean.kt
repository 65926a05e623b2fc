package com.example.open_main.bean

/** Page of the big questions (e.g. reading articles) of a paper; a Datum is one of them. */
data class BigQuestionBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val list: MutableList<Datum>
    )

    data class Datum(
        val id: Int,
        val title: String?,
        val testPaperId: String?,
        val type: Int,
        val titleDescribe: String?,
        val classificationOneId: Int
    )
}
