package com.example.open_main.bean

/**
 * 我的斗币数值数量
 * @property beans String?  斗币
 * @property score String?  金币
 */
data class MyDouNumInfo(
    val beans: String?,
    val score: String?
)
