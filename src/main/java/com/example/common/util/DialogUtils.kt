package com.example.common.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import com.example.common.R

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

    /**
     * Shows a title and message with 取消 and 确定; a tap closes the dialog and calls that button's
     * listener.
     */
    fun showConfirmdia(
        context: Context, title: String, message: String,
        cancel: View.OnClickListener, confirm: View.OnClickListener
    ): Dialog = AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setNegativeButton("取消") { _, _ -> cancel.onClick(null) }
        .setPositiveButton("确定") { _, _ -> confirm.onClick(null) }
        .show()

    /**
     * Shows a layout holding tv_title, tv_content, tv_cancel and tv_confirm; a tap on either
     * button closes the dialog and calls that button's listener.
     */
    fun showConfirmDiaCustom(
        context: Context, layoutId: Int, title: String, message: String, confirmText: String,
        cancelText: String, cancel: View.OnClickListener, confirm: View.OnClickListener
    ): Dialog {
        val dialog = initDialog(context, layoutId, Gravity.CENTER)
        dialog.findViewById<TextView>(R.id.tv_title).text = title
        dialog.findViewById<TextView>(R.id.tv_content).text = message
        dialog.findViewById<TextView>(R.id.tv_cancel).apply { text = cancelText }
            .setOnClickListener { dialog.dismiss(); cancel.onClick(it) }
        dialog.findViewById<TextView>(R.id.tv_confirm).apply { text = confirmText }
            .setOnClickListener { dialog.dismiss(); confirm.onClick(it) }
        dialog.show()
        return dialog
    }

    companion object {
        private val instance by lazy { DialogUtils() }

        @JvmStatic
        fun getinstence(): DialogUtils = instance
    }
}
