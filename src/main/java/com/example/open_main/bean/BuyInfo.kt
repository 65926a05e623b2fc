package com.example.open_main.bean

/**
 * What a locked paper or homework costs to buy: chargeType 1 is VIP, 3 one unit, 4 the whole book.
 */
data class BuyInfo(
    val chargeType: Int,
    val price: Double,
    val bookId: String?,
    val bookName: String?,
    val unitId: String?,
    val unitName: String?
)
