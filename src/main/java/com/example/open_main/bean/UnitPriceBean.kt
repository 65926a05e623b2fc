/*
 * Holds a price response with a status code, message and pricing figures, plus a label derived
 * from the promotion type.
 */
package com.example.open_main.bean

data class UnitPriceBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val discount: Double,
        val price: Double,
        val score: Double,
        val wholeDiscount: Double,
        val scale: Double,
        val actType: Int,
        val everyFull: Double,
        val totalPrice: Double,
        val favorablePrice: Double
    ) {
        /**
         * Recomputed on each read: actType 0, 1 and 3 map to fixed labels, while 2 or any other
         * value yields an empty string.
         */
        val disTps: String
            get() = when (actType) {
                0 -> {
                    "限时折扣"
                }
                1 -> {
                    "满减活动"
                }
                3 -> {
                    "限时抢购"
                }
                else -> {
                    ""
                }
            }
    }
}
