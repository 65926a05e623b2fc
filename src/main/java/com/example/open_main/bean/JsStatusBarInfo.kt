/*
 * Carries a color string and whether to apply it, which holds only when isHeaderTip equals 1.
 */
package com.example.open_main.bean

data class JsStatusBarInfo(
    val isHeaderTip: Int,
    val color: String
) {
    val useColor: Boolean
        get() = isHeaderTip == 1
}
