package com.example.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.PI
import kotlin.math.sin

/** A wave line that runs across the view while recording: start() sets it moving, stop() halts it. */
class AnimationLine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density * 2
        color = 0xFF44A6FF.toInt()
    }
    private val path = Path()
    private var phase = 0f
    private var animator: ValueAnimator? = null

    /** Whether the line is moving. */
    val isStart: Boolean get() = animator != null

    fun start() {
        if (animator != null) return
        animator = ValueAnimator.ofFloat(0f, (2 * PI).toFloat()).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { phase = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        phase = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mid = height / 2f
        val amplitude = if (animator != null) height / 3f else 0f
        path.reset()
        path.moveTo(0f, mid)
        for (x in 1..width) {
            path.lineTo(x.toFloat(), mid + amplitude * sin(4 * PI * x / width.coerceAtLeast(1) - phase).toFloat())
        }
        canvas.drawPath(path, paint)
    }
}
