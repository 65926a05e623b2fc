package com.example.open_main.bean

/** Whether an area practice paper may be opened, and the purchase info when it may not. */
data class AreaOrderInfo(
    val isCanView: Boolean,
    val buyInfo: BuyInfo
)
