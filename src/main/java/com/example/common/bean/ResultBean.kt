package com.example.common.bean

/**
 * The server's plain reply: code 200 is success, any other code carries its message in msg.
 */
data class ResultBean(
    val code: Int,
    val msg: String?
)
