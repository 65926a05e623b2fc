package com.example.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * An input with a clear mark at its right end while it holds text and has focus; tapping the mark
 * empties it.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFBBBBBB.toInt()
        strokeWidth = resources.displayMetrics.density * 2
    }
    private val markSize get() = (resources.displayMetrics.density * 16).toInt()

    private fun showsMark() = isEnabled && hasFocus() && !text.isNullOrEmpty()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!showsMark()) return
        val right = (width - paddingRight + scrollX).toFloat()
        val left = right - markSize
        val top = (height - markSize) / 2f
        canvas.drawLine(left, top, right, top + markSize, markPaint)
        canvas.drawLine(left, top + markSize, right, top, markPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && showsMark() && event.x >= width - paddingRight - markSize) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
