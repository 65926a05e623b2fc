package com.example.open_main.bean

/**
 * 解码返回 对象类，后面对item 类型进行分类
 */
data class PriceDetailInfo(
    val type: Int,
    val priceInfo: UnitPriceBean.Data?,
    val list: List<VideoUnitItemInfo>
)
