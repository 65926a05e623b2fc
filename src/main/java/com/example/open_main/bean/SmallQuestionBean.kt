package com.example.open_main.bean

/** Reply with the small questions of a big question; the app only checks its code. */
data class SmallQuestionBean(
    val code: Int,
    val msg: String?
)
