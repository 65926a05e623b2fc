package com.example.common.bean

/** A whole paper as question groups; Data is the grouped form of the exam paper endpoints. */
data class HttpTestPageBean(
    val code: Int,
    val msg: String?,
    val data: MutableList<QuestionListBean>
) {
    data class Data(
        val datums: MutableList<QuestionListBean>
    )
}
