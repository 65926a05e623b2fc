package com.example.open_main.bean

/**
 * The reply to submitting an exam paper (exam/eval); code 200 means accepted.
 */
data class SubmitPaperBean(
    val code: Int,
    val msg: String?,
    val data: Any?
)
