package com.example.open_main.bean

/**
 * The reply to deleting wrong questions from the wrong-question bag; code 200 means deleted.
 */
data class DeleteWrongListBean(
    val code: Int,
    val msg: String?
)
