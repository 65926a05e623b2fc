package com.example.open_main.bean

/** One card/coupon of the student's card list (user/coupon/list). */
data class MyCardItemInfo(
    val id: Int,
    val couponName: String?,
    val amountStr: String?,
    val endTime: String?
)
