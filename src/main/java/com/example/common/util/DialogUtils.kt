package com.example.common.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

/**
 * Builds the app's custom dialogs from a layout; the caller looks up the views and shows it.
 */
class DialogUtils private constructor() {

    fun initDialog(context: Context, layoutId: Int, gravity: Int): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layoutId)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(gravity)
        }
        return dialog
    }

    companion object {
        private val instance by lazy { DialogUtils() }

        @JvmStatic
        fun getinstence(): DialogUtils = instance
    }
}
