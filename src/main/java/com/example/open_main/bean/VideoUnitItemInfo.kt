package com.example.open_main.bean

import com.google.gson.annotations.SerializedName

/** One unit of a video course with its lessons; paid state 0 free, 1 bought, 2 not paid. */
data class VideoUnitItemInfo(
    val id: Int,
    val periodName: String?,
    val price: Double,
    @SerializedName("isPaid")
    val paidState: Int,
    val childList: List<VideoLessonItemInfo>?
) {
    fun isPaid(): Int = paidState

    val isNotPaid: Boolean
        get() = paidState == 2

    val isClickEnabled: Boolean
        get() = isNotPaid
}
