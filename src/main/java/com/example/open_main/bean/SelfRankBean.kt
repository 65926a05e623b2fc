package com.example.open_main.bean

/**
 * The reply of the old own-rank endpoint (exercise/testRecord/getTopNum).
 */
data class SelfRankBean(
    val code: Int,
    val msg: String?,
    val data: RankItemInfo?
)
