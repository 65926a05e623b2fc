package com.example.open_main.bean

/**
 * 错词信息
 */
data class WrongWordInfo(
    val code: Int,
    val msg: String?,
    val data: WrongWordItemInfo?
)
