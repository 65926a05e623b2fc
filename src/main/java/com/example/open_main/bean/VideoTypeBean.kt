package com.example.open_main.bean

/**
 * The video category tabs (vod/cat/list).
 */
data class VideoTypeBean(
    val code: Int,
    val msg: String?,
    val data: List<Data>
) {
    data class Data(
        val id: String,
        val name: String?
    )
}
