package com.example.open_main.bean

import java.io.Serializable

/** A created order; Data is the order to pay (id, pay URL and share-card texts). */
data class OrderBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val orderId: String?,
        val payUrl: String,
        val title: String,
        val content: String,
        val image: String
    ) : Serializable
}
