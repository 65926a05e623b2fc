/*
 * Ranking reply holding message, code, a reassignable list of RankItemInfo rows, and RankDataMap.
 */
package com.example.open_main.bean

import com.example.common.bean.ResponseList

data class RankResponse(
    val msg: String?,
    val code: Int?,
    var data: ResponseList<RankItemInfo>?,
    val dataMap: RankDataMap?
)
