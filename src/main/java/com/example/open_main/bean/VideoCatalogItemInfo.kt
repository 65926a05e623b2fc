/*
 * Groups optional discount info, a paged unit list and bargain items, any of which may be null.
 */
package com.example.open_main.bean

import com.example.common.bean.ResponseList

data class VideoCatalogItemInfo(
    val discountInfo: VideoDiscountInfo?,
    val basePage: ResponseList<VideoUnitItemInfo>?,
    val bargainItems: List<BarginItemInfo>?,
    )
