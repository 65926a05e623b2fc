package com.example.open_main.bean

/**
 * The reply of the exam stage-detail list (exam/examStageDetail/queryPage).
 */
data class ExamMatchBean(
    val code: Int,
    val msg: String?
)
