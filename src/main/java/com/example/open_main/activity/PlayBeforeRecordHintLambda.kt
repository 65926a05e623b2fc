/*
 * Writes the before-recording countdown into the hint text as the start label, a space, and the
 * received time string.
 */
package com.example.open_main.activity

import android.widget.TextView

import com.example.main.R

internal class PlayBeforeRecordHintLambda(private val callback: PlayBeforeRecordCallback) : Function1<String, Unit> {
    override fun invoke(time: String) {
                    callback.activity.findViewById<TextView>(R.id.hint_text).text = "开始录音 $time"
                }
}
