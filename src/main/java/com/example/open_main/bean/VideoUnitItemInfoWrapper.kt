package com.example.open_main.bean

/**
 * A unit row of the video buy lists: the unit, whether it is ticked, and whether it is priced per
 * unit.
 */
data class VideoUnitItemInfoWrapper(
    val isChecked: Boolean,
    val info: VideoUnitItemInfo,
    val isUnitPrice: Boolean = false
)
