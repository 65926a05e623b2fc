package com.example.open_main.bean

/** Reply of the student's exam list query; the app only checks its code. */
data class ExamBean(
    val code: Int,
    val msg: String?
)
