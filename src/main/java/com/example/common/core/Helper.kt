package com.example.common.core

import android.app.Activity
import android.os.Build
import android.view.View

/**
 * Status bar text mode: each call returns a non-zero value when the mode was applied.
 */
object Helper {
    @JvmStatic
    fun statusBarLightMode(activity: Activity): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return 0
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        return 1
    }

    @JvmStatic
    fun statusBarDarkMode(activity: Activity): Int {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return 0
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        return 1
    }
}
