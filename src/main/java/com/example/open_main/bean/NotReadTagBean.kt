package com.example.open_main.bean

/**
 * Unread message counts for the badges (user/stStudentMsg/v2/findAllMsgNoReadCount).
 */
data class NotReadTagBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val msgNoReadCount: Int,
        val isNoRead: Int
    )
}
