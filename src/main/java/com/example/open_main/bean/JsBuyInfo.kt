/*
 * Holds purchase identifiers plus a bizType code that isUnitPrice checks against 1.
 */
package com.example.open_main.bean

data class JsBuyInfo(
    val id: Int,
    val bizId: String?,
    val subjectId: String?,
    val bizType: Int,
    val bargainId: String?,
) {
    fun isUnitPrice(): Boolean {
        // 1单价
        return bizType == 1
    }
}
