package com.example.common.util

import android.os.CountDownTimer

/**
 * One countdown at a time for the timed answer flows: starting another cancels the running one.
 * The listener hears every tick with the milliseconds left, then onFinish.
 */
object TimeCountUtil {
    private var timer: CountDownTimer? = null

    interface TimeCountListener {
        fun onCount(millisUntilFinished: Long)
        fun onFinish()
    }

    /** millisInFuture and countDownInterval in milliseconds (Int or Long). */
    @JvmStatic
    fun startTimeCount(millisInFuture: Number, countDownInterval: Number, listener: TimeCountListener) {
        stopCount()
        timer = object : CountDownTimer(millisInFuture.toLong(), countDownInterval.toLong()) {
            override fun onTick(millisUntilFinished: Long) = listener.onCount(millisUntilFinished)

            override fun onFinish() {
                timer = null
                listener.onFinish()
            }
        }.start()
    }

    /** Cancels the running countdown; its listener hears nothing more. */
    @JvmStatic
    fun stopCount() {
        timer?.cancel()
        timer = null
    }
}
