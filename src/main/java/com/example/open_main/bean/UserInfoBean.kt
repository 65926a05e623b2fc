package com.example.open_main.bean

/**
 * The refresh-token reply: the new token and the student's VIP and profile fields.
 */
data class UserInfoBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val token: String,
        val studentDTO: StudentDTO
    )

    data class StudentDTO(
        val id: Long,
        val realname: String?,
        val avatar: String?,
        val isOverdue: String?,
        val suiteEndTime: String?
    )
}
