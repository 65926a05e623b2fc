package com.example.open_main.bean

/**
 * A video course's intro (vod/tutorial/detail): cover, name and learner count.
 */
data class VideoDetailBean(
    val code: Int,
    val msg: String?,
    val data: Data?
) {
    data class Data(
        val coverImg: String?,
        val tutorialName: String?,
        val times: Int
    )
}
