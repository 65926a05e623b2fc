/*
 * Reports a failed file share by showing a short toast with the error code and message; cancel and
 * completion are ignored.
 */
package com.example.common.util

import android.app.Activity
import android.widget.Toast
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import java.util.HashMap

internal class ShareFileToWeiXinListener(private val activity: Activity) : PlatformActionListener {
    override fun onError(platform: Platform?, errorCode: Int, error: Throwable) {
        // runOnUiThread posts the toast to the main thread, whatever thread the SDK calls back on.
        activity.runOnUiThread {
            Toast.makeText(activity, " " + errorCode + "  msg = " + error.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCancel(platform: Platform, action: Int) {}
    override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {}
}
