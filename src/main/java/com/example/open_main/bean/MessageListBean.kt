package com.example.open_main.bean

/** Reply of the message count query; the app only checks its code. */
data class MessageListBean(
    val code: Int,
    val msg: String?
)
