package com.example.common.bean

/**
 * A practice paper reply (paper content or its analysis): the paper name and its question groups.
 */
data class HttpExciseTestPageBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val name: String?,
        val datums: MutableList<QuestionListBean>
    )
}
