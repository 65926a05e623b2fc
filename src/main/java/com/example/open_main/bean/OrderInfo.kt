package com.example.open_main.bean

/**
 * One order as polled while paying (order/single).
 */
data class OrderInfo(
    val orderId: String?,
    val status: Int
)
