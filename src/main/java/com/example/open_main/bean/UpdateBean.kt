package com.example.open_main.bean

/**
 * The latest app version (common/app/getNewStu); an update is offered when versionCode is newer.
 */
data class UpdateBean(
    val code: Int,
    val msg: String?,
    val data: Data
) {
    data class Data(
        val versionCode: Int,
        val versionName: String,
        val downloadUrl: String,
        val appName: String,
        val mustUpdate: Boolean,
        val descList: List<String>?
    )
}
