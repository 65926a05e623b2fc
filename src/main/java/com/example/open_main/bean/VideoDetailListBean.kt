package com.example.open_main.bean

/** Lessons of a video course; a VideoDetail is one lesson (isPaid 0 free, 1 bought, 2 locked). */
data class VideoDetailListBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val list: List<VideoDetail>?
    )

    data class VideoDetail(
        val id: Int,
        val tutorialId: Int,
        val periodName: String,
        val videoUrl: String?,
        val times: Int,
        val price: Double,
        val isPaid: Int,
        var isSelected: Boolean = false,
        var isShowColor: Boolean = false
    )
}
