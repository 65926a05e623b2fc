package com.example.open_main.bean

/**
 * The topic types of a homework word task, shown as tabs.
 */
data class WordTypeBean(
    val code: Int,
    val msg: String?,
    val data: List<Data>
) {
    data class Data(
        val id: Int,
        val name: String?
    )
}
