package com.example.open_main.bean

/** The members of the student's classes; the app reads no fields of Data yet. */
data class ClassMemberBean(
    val code: Int,
    val msg: String?,
    val data: Data?
) {
    class Data
}
