package com.example.open_main.bean

/**
 * One page of area homework messages (task/student/area/assignments/list).
 */
data class MsgPagerInfo(
    val list: List<MsgAreaInfo>?,
    val total: Int
)
