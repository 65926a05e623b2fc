package com.example.open_main.bean

/**
 * The reply of the old rank list endpoint (exercise/testRecord/getTop).
 */
data class RankListBean(
    val code: Int,
    val msg: String?,
    val data: List<RankItemInfo>
)
