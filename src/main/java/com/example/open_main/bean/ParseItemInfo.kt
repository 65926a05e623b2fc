package com.example.open_main.bean

/**
 * {
    "bizId": 9,
    "type": "pdf",
    "data": { }
}
 */
data class ParseItemInfo(
    val bizId: Int,
    val type: String?,
    val data: VodInfo?
) {
}
