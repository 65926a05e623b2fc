package com.example.open_main.bean

/**
 * The reply to a logout (sso/student/logout).
 */
data class LogOutBean(
    val code: Int,
    val msg: String?
)
