package com.example.open_main.bean

/**
 * One page of micro-lesson videos (vod/tutorial/list); code is the string "200" on success.
 */
data class HttpVideoListBean(
    val code: String,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val list: List<VideoListBean>?
    )
}
