package com.example.open_main.bean

/** School list of the school picker: each Data is a school id and name. */
data class SchoolBean(
    val code: Int,
    val msg: String?,
    val data: List<Data>
) {
    data class Data(
        val id: Int,
        val schoolName: String
    )
}
