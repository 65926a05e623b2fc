package com.example.common.util

import com.example.common.Callback
import com.example.common.config.UrlConfig
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.File

/**
 * Uploads a recording with Qiniu's form upload (multipart POST of token, key, file and crc32) to
 * "qiniu/upload" under the app's base URL, over plain http; the result goes to UploadCompletionHandler.
 */
object QiNiuUpLoadUtil {
    /** Size in bytes of the file last handed to upload. */
    var uploadFileLength: Long = 0

    fun upload(token: String, file: File, key: String, callback: Callback) {
        uploadFileLength = file.length()
        // Qiniu puts "http://" before the zone's host, so the host carries the port and path too.
        val host = UrlConfig.baseUrl.toHttpUrl().resolve("qiniu/upload").toString().substringAfter("://")
        val config = Configuration.Builder().zone(FixedZone(arrayOf(host))).useHttps(false).build()
        UploadManager(config).put(file, key, token, UploadCompletionHandler(System.currentTimeMillis(), callback), null)
    }
}
