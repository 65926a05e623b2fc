package com.example.open_main.bean

/** Reply to removing a question from the wrong-question book; code 200 is success. */
data class ReMoveWrongKeyBean(
    val code: Int,
    val msg: String?
)
