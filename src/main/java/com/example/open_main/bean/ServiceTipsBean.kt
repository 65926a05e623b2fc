package com.example.open_main.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One customer-service chat message; itemType picks the chat row, 2 marks a reply. */
data class ServiceTipsBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val id: Int,
        val msgContent: String?,
        val list: List<Data>,
        val msgTitle: String,
        override var itemType: Int
    ) : MultiItemEntity
}
