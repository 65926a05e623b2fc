package com.example.open_main.bean

/**
 * 类 描述: 订单item
 */
data class OrderItemInfo(
    /**
     * @param type 1：所有课程通用 2:精品数理化通用 3 为独立课程
     */
    val type:Int,
    val title:String,
    val info: RequestVipBean,
    val priceInfo:UnitPriceBean.Data?
)
