package com.example.common.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.common.R

/** A screen's title bar: a back arrow that closes the screen, and the title in the middle. */
class TitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val title = TextView(context).apply {
        textSize = 17f
        setTextColor(0xFF333333.toInt())
    }

    init {
        val size = (resources.displayMetrics.density * 48).toInt()
        val back = ImageView(context).apply {
            setImageResource(R.drawable.ic_back)
            contentDescription = "返回"
            val pad = size * 14 / 48
            setPadding(pad, pad, pad, pad)
            setOnClickListener { (context as? Activity)?.finish() }
        }
        addView(back, LayoutParams(size, size))
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { addRule(CENTER_IN_PARENT) })
        minimumHeight = size
    }

    fun setTitleContent(text: String) {
        title.text = text
    }
}
