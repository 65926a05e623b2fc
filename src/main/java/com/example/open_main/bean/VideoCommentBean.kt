package com.example.open_main.bean

/** Comment list of a video; the app reads none of Data's fields yet. */
data class VideoCommentBean(
    val code: Int,
    val msg: String?,
    val data: Data?
) {
    class Data
}
