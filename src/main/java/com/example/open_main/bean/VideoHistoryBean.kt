package com.example.open_main.bean

/**
 * The last used video filters (vod/cat/tsd); each field reads "id-name".
 */
data class VideoHistoryBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val category: String,
        val edition: String,
        val grade: String,
        val subject: String
    )
}
