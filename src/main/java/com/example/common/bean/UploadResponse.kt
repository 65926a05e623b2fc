package com.example.common.bean

/** Reply to a file upload; dataMap carries the stored file's URL. */
data class UploadResponse(
    val code: Int,
    val msg: String?,
    val dataMap: DataMap?
) {
    data class DataMap(
        val url: String?
    )
}
