package com.example.common.util

import android.util.Log

object LogUtils {
    private const val TAG = "App"

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
