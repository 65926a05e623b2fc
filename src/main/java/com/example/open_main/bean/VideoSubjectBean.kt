package com.example.open_main.bean

/** Subject list (code "200" on success); each Data is a subject id and name. */
data class VideoSubjectBean(
    val code: String,
    val msg: String?,
    val data: MutableList<Data>
) {
    data class Data(
        val subjectId: String,
        val subjectName: String
    )
}
