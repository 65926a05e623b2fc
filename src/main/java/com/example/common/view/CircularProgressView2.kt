package com.example.common.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

/**
 * The record button: its icon inside a ring that fills clockwise from the top as the progress
 * (0..100) runs; setProgress moves it to a value over a time, and reaching 100 tells the listener.
 */
class CircularProgressView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    interface ProgressLister {
        fun onCommplate()
    }

    private val stroke = resources.displayMetrics.density * 3
    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = 0xFFE5E5E5.toInt()
    }
    private val progPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = 0xFF44A6FF.toInt()
    }
    private val oval = RectF()
    private var progress = 0f
    private var animator: ValueAnimator? = null
    private var lister: ProgressLister? = null

    fun setProgressLister(lister: ProgressLister) {
        this.lister = lister
    }

    /** Colour of the filled part of the ring, from a colour resource. */
    fun setProgColor(colorRes: Int) {
        progPaint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    fun setProgress(progress: Int, time: Int) = setProgress(progress, time.toLong())

    /** Moves the ring from where it is to progress (0..100) in time milliseconds (0: at once). */
    fun setProgress(progress: Int, time: Long) {
        animator?.cancel()
        animator = null
        val target = progress.coerceIn(0, 100).toFloat()
        if (time <= 0) {
            set(target)
            return
        }
        animator = ValueAnimator.ofFloat(this.progress, target).apply {
            duration = time
            interpolator = LinearInterpolator()
            addUpdateListener { this@CircularProgressView2.progress = it.animatedValue as Float; invalidate() }
            addListener(object : AnimatorListenerAdapter() {
                private var cancelled = false
                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled) set(target)
                }
            })
            start()
        }
    }

    private fun set(target: Float) {
        progress = target
        invalidate()
        if (target >= 100f) lister?.onCommplate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = stroke / 2
        oval.set(half, half, width - half, height - half)
        canvas.drawArc(oval, 0f, 360f, false, backPaint)
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, progPaint)
    }
}
