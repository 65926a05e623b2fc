package com.example.open_main.bean

/** The overall ranking list. */
data class TopNumBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val list: List<RankItemInfo>
    )
}
