package com.example.open_main.bean

/**
 * The student's promotion card (user/student/generalize): QR code image and profile.
 */
data class TuiGuangBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val generalizeCode: String?,
        val generalizeName: String?,
        val avatar: String?,
        val realname: String?,
        val telephone: String?
    )
}
