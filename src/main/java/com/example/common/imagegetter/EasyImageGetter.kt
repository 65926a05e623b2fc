package com.example.common.imagegetter

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows HTML in a TextView with its <img> pictures loaded by Glide: each picture takes its place
 * when loaded, scaled down to the TextView's width if wider.
 */
class EasyImageGetter private constructor() {
    private var tagHandler: Html.TagHandler? = null

    fun setTagHandler(tagHandler: Html.TagHandler): EasyImageGetter {
        this.tagHandler = tagHandler
        return this
    }

    fun loadHtml(html: String, textView: TextView) {
        textView.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, { source -> load(source, textView) }, tagHandler)
    }

    private fun load(source: String?, textView: TextView): Drawable {
        val holder = Holder()
        Glide.with(textView).load(source).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val max = textView.width - textView.paddingLeft - textView.paddingRight
                var w = resource.intrinsicWidth
                var h = resource.intrinsicHeight
                if (max in 1 until w) {
                    h = h * max / w
                    w = max
                }
                resource.setBounds(0, 0, w, h)
                holder.drawable = resource
                holder.setBounds(0, 0, w, h)
                // Setting the same text again lays it out with the picture's size.
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                holder.drawable = null
            }
        })
        return holder
    }

    /** Stands in for a picture until it is loaded, then draws it. */
    private class Holder : Drawable() {
        var drawable: Drawable? = null
        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: ColorFilter?) {}

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    companion object {
        @JvmStatic
        fun create(): EasyImageGetter = EasyImageGetter()
    }
}
