package com.example.open_main.bean

/** Reply with the small questions of a wrong-question category; the app only checks its code. */
data class WrongSmallQuestionBean(
    val code: Int,
    val msg: String?
)
