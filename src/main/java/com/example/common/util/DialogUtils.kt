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

    /**
     * As above, with the window's size: a pixel size or ViewGroup.LayoutParams.MATCH_PARENT /
     * WRAP_CONTENT (e.g. -2, -2 sizes the dialog to its content).
     */
    fun initDialog(context: Context, layoutId: Int, width: Int, height: Int, gravity: Int): Dialog {
        val dialog = initDialog(context, layoutId, gravity)
        dialog.window?.setLayout(width, height)
        return dialog
    }

    companion object {
        private val instance by lazy { DialogUtils() }

        @JvmStatic
        fun getinstence(): DialogUtils = instance
    }
}
