package com.example.open_main.bean

/**
 * What the student shares to WeChat (user/student/share).
 */
data class StudentShareBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val title: String,
        val url: String,
        val shareText: String,
        val imgUrl: String
    )
}
