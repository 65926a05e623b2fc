package com.example.common.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.gelitenight.waveview.library.WaveView

/**
 * Animates a WaveView: the water rises from empty to the level the view was given while the waves
 * keep moving sideways and swelling.
 */
class WaveHelper(private val waveView: WaveView) {
    private val animatorSet = AnimatorSet().apply {
        val shift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 1000
            interpolator = LinearInterpolator()
        }
        val level = ObjectAnimator.ofFloat(waveView, "waterLevelRatio", 0f, waveView.waterLevelRatio).apply {
            duration = 3000
            interpolator = DecelerateInterpolator()
        }
        val amplitude = ObjectAnimator.ofFloat(waveView, "amplitudeRatio", 0.0001f, 0.05f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 5000
            interpolator = LinearInterpolator()
        }
        playTogether(shift, level, amplitude)
    }

    private var started = false

    init {
        waveView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (started && !animatorSet.isStarted) animatorSet.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                animatorSet.cancel()
            }
        })
    }

    fun start() {
        waveView.isShowWave = true
        started = true
        animatorSet.start()
    }

    fun cancel() {
        started = false
        animatorSet.cancel()
    }
}
