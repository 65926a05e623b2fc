package com.example.open_main.bean

/** Reply of the student's home analysis query; the app only checks its code. */
data class UserHomeAnalyseBean(
    val code: Int,
    val msg: String?
)
