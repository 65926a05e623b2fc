package com.example.common.util

import android.util.Log
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import java.util.HashMap

/** Outcome of an image share (ShareUtil.shareImg): only logged, the user is not told. */
internal class ShareImgListener : PlatformActionListener {
    override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {
        Log.d("ShareUtil", "image shared to ${platform?.name}")
    }

    override fun onError(platform: Platform?, action: Int, error: Throwable?) {
        Log.d("ShareUtil", "image share to ${platform?.name} failed: ${error?.message}")
    }

    override fun onCancel(platform: Platform?, action: Int) {}
}
