package com.example.common.bean

/**
 * One page of a list reply (the data of a Response).
 */
data class ResponseList<T>(
    val list: List<T>?,
    val total: Int
)
