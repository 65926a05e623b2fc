package com.example.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** A text shown in its first lines, with 展开 / 收起 below it to show all of it or fold it again. */
class ExpandLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val content = TextView(context).apply { maxLines = FOLDED_LINES }
    private val toggle = TextView(context).apply {
        text = "展开"
        setTextColor(0xFF44A6FF.toInt())
        gravity = Gravity.END
    }
    private var expanded = false

    init {
        orientation = VERTICAL
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(toggle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        toggle.setOnClickListener {
            expanded = !expanded
            content.maxLines = if (expanded) Int.MAX_VALUE else FOLDED_LINES
            toggle.text = if (expanded) "收起" else "展开"
        }
    }

    /** Shows the text folded. */
    fun setContent(text: String) {
        content.text = text
        expanded = false
        content.maxLines = FOLDED_LINES
        toggle.text = "展开"
    }

    private companion object {
        const val FOLDED_LINES = 3
    }
}
