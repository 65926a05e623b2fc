/*
 * Holds nullable discount text fields.
 */
package com.example.open_main.bean

data class VideoDiscountInfo(
    val title: String?,
    val discount: String?,
    val startTime: String?,
    val endTime: String?,
) {
    /**
     * A null title or endTime shows up as the text null in the built string.
     */
    val disPlayTitle get() = "${title}截至$endTime"
}
