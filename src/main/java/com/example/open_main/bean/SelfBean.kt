package com.example.open_main.bean

/** The student's own entry in the overall ranking. */
data class SelfBean(
    val code: Int,
    val msg: String?,
    val data: RankItemInfo
)
