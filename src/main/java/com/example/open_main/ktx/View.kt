/*
 * Animates the view's rotation property from start to end degrees over 300 ms, 0 to 180 by
 * default.
 */
package com.example.open_main.ktx

import android.animation.ObjectAnimator
import android.view.View

/**
 * View 旋转动画
 */
fun View.startRotation(start:Float = 0F,end:Float =180F) {
    val animator = ObjectAnimator.ofFloat(this, "rotation", start,end)
    animator.duration = 300
    animator.start()
}
