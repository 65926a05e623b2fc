package com.example.open_main.bean

/**
 * 功能描述：搜索结果itembean
 */
data class BookSearchItemInfo(
    val id: Int,
    val type: Int
)
