/*
 * Models a reply as a status code and message wrapping a Data payload with a token, its expiration
 * time and a student's details.
 */
package com.example.login.bean

data class RegistBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    data class Data(
        val isPerfect: Int,
        val expirationTime: Long,
        val studentDTO: StudentDTO,
        val token: String
    )

    data class StudentDTO(
        val id: Long,
        val isImprove: Int,
        val realname: String,
        val status: String,
        val studentNo: Any,
        val telephone: String,
        val username: String,
        val gradeId: String?,
        val gradeName: String?
    )
}
