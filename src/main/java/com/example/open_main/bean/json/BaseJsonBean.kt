package com.example.open_main.bean.json

/**
 * A generic list reply whose data is a list of T (used by my/type_messages_list).
 */
data class BaseJsonBean<T>(
    val code: Int,
    val msg: String?,
    val data: List<T>?
)
