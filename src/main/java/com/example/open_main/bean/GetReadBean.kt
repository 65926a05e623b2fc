package com.example.open_main.bean

/**
 * The reading material of a book (exercise/testQuestionOne/getRead); the first entry is opened.
 */
data class GetReadBean(
    val code: Int,
    val msg: String?,
    val data: List<Data>
) {
    data class Data(
        val id: Int,
        val testPaperId: Int,
        val title: String?,
        val type: Int,
        val titleDescribe: String?,
        val classificationOneId: Int
    )
}
