package com.example.open_main.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.example.common.MyApplication

/**
 * The system clipboard's text: share codes and H5 links copied elsewhere are read from it once.
 */
object ClipBoardUtil {
    private val clipboard: ClipboardManager
        get() = MyApplication.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun paste(): String {
        val clip = clipboard.primaryClip ?: return ""
        if (clip.itemCount == 0) return ""
        return clip.getItemAt(0).coerceToText(MyApplication.context)?.toString() ?: ""
    }

    fun clear() {
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
    }
}
