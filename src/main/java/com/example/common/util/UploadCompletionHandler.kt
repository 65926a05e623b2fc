/*
 * Handles the end of a Qiniu upload. It logs timing and response details, then passes the Callback
 * either the file's online URL or a failure message built from the status code and error text.
 */
package com.example.common.util

import android.util.Log
import com.example.common.Callback
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import org.json.JSONException
import org.json.JSONObject

internal class UploadCompletionHandler(private val startTime: Long, private val callback: Callback) : UpCompletionHandler {
    override fun complete(key: String?, info: ResponseInfo, response: JSONObject?) {
        // Elapsed time is endTime minus the startTime given at construction; for example, 1000 and
        // 1450 log 450 ms.
        val endTime = System.currentTimeMillis()
        if (info.isOK) {
            try {
                Log.e("zw", response.toString() + info.toString())
                Log.d("sss", "--------------------------------" + "UPTime/ms: " + (endTime - startTime))
                var fileKey: String
                var fileHash: String
                // getString throws JSONException when key or hash is absent, which sends an OK
                // response down the failure path.
                fileKey = response!!.getString("key")
                fileHash = response.getString("hash")
                Log.d("sss", "File Size: " + Tools.formatSize(QiNiuUpLoadUtil.uploadFileLength))
                Log.d("sss", "File Key: $fileKey")
                Log.d("sss", "File Hash: $fileHash")
                Log.d("sss", "X-Reqid: " + info.reqId)
                Log.d("sss", "X-Via: " + info.xvia)
                Log.d("sss", "--------------------------------" + "\n上传成功")
                // The URL appends the key passed to complete, not fileKey, to a fixed prefix.
                val fileOnlineUrl: String = "https://file.upload.example/" + key
                callback.onSuccess(fileOnlineUrl)
            } catch (e: JSONException) {
                // A null error becomes an empty string, giving for example "code = 200  error = ".
                callback.onFailure("code = " + info.statusCode + "  error = " + (info.error ?: ""))
                Log.d("sss", "出错了" + e.printStackTrace())
                if (response != null) {
                    Log.d("sss", response.toString())
                }
                Log.d("sss", "--------------------------------" + "\n上传失败")
            }
        } else {
            callback.onFailure("code = " + info.statusCode + "  error = " + (info.error ?: ""))
            Log.d("sss", info.toString())
            if (response != null) {
                Log.d("sss", response.toString())
            }
            Log.d("sss", "--------------------------------" + "\n上传失败")
        }
    }
}
