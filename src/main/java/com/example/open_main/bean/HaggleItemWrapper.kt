/*
 * Pairs a haggle item with a mutable timeMill that defaults to 0.
 */
package com.example.open_main.bean

data class HaggleItemWrapper(
    val info: HaggleItemInfo,
    var timeMill: Long = 0L
)
