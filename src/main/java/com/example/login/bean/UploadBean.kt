package com.example.login.bean

/**
 * The avatar upload result as the profile screens read it: data.picUrl is the picture's address.
 */
data class UploadBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(val picUrl: String)
}
