package com.example.open_main.bean

/** Question categories of the wrong-question book shown as tabs: a Data is an id and name. */
data class WrongBigQuestionBean(
    val code: Int,
    val msg: String?,
    val data: List<Data>
) {
    data class Data(
        val id: Int,
        val name: String?
    )
}
