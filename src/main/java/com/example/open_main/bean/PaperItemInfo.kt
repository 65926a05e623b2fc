package com.example.open_main.bean

/**
 * 全部试卷Item
 */
data class PaperItemInfo(
    val cateId: Int,
    val cateName: String?,
    val cateTitle: String?,
    val cateImg: String?
)
