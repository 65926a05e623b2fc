package com.example.open_main.bean.json

/**
 * The image upload reply (exam/file/upload): data is the URL of the uploaded file.
 */
data class UploadBean(
    val code: Int,
    val msg: String?,
    val data: String
)
