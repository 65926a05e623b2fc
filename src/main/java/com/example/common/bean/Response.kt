package com.example.common.bean

/**
 * The server's reply wrapping one value in data; code 200 is success.
 */
data class Response<T>(
    val code: Int,
    val msg: String?,
    val data: T?
)
