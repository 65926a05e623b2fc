package com.example.open_main.bean

/** Reply to a submitted feedback; the app only checks its code. */
data class FeedbackBean(
    val code: Int,
    val msg: String?
)
