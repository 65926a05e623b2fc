package com.example.common.bean

/**
 * The reply for one wrong-question group (exercise/testRecord/queryBag).
 */
data class WrongHttpTestPageBean(
    val code: Int,
    val msg: String?,
    val data: QuestionListBean
)
