package com.example.open_main.bean

/**
 * The plain reply to a profile or exam sign-up save; code 200 means saved.
 */
data class BackInfoBean(
    val code: Int,
    val msg: String?
)
