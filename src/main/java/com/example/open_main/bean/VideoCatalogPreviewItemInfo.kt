/*
 * Pairs nullable bargain items with a nullable paged unit list.
 */
package com.example.open_main.bean

import com.example.common.bean.ResponseList

data class VideoCatalogPreviewItemInfo(
    val items: List<BarginItemInfo>?,
    val periodList: ResponseList<VideoUnitItemInfo>?,
    )
