/*
 * Holds view permission and charge type; only canView 1 counts as viewable.
 */
package com.example.open_main.model

data class HomeWorkVipInfo(val canView: Int, val chargeType: Int) {
    val isCanView: Boolean
        get() = canView == 1
}
