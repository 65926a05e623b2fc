/*
 * Writes the stop-recording countdown into the hint text as the stop label followed by the
 * received time string.
 */
package com.example.open_main.activity

import android.widget.TextView

import com.example.main.R

internal class PlayStopRecordHintLambda(private val callback: PlayStopRecordCallback) : Function1<String, Unit> {
    override fun invoke(time: String) {
        callback.activity.findViewById<TextView>(R.id.hint_text).text = "停止录音 $time"
    }
}
