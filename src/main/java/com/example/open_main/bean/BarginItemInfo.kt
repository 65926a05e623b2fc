/*
 * Holds two integer ids with a nullable title and a price kept as text.
 */
package com.example.open_main.bean

data class BarginItemInfo(
    val id: Int,
    val bizId: Int,
    val title: String?,
    val price: String?
)
