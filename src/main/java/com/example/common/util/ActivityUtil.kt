package com.example.common.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object ActivityUtil {
    /** Hides the soft keyboard of the focused view, if any. */
    @JvmStatic
    fun closeKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
