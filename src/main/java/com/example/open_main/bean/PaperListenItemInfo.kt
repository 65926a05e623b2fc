package com.example.open_main.bean

/**
 * 在听试卷名称Item
 */
data class PaperListenItemInfo(
    val id: Int,
    val semester: String?,
    val learnNum: Int
)
