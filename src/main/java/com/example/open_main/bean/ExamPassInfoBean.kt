package com.example.open_main.bean

/**
 * The signed-in student's own state in one exam stage (exam/examStudent/queryState).
 */
data class ExamPassInfoBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val avatar: String?,
        val realname: String?,
        val examStatusName: String?
    )
}
