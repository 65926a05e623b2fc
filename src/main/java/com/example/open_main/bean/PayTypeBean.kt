package com.example.open_main.bean

/** How a paper set is sold (sellType "1" whole set, "2" single units) and its price. */
data class PayTypeBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val sellType: String?,
        val price: Double,
        val threes: Any?
    )
}
