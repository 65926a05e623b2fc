/*
 * Receives the formatted playback time and writes the tip text followed by that time into the tips
 * TextView. The tip is rebuilt from the owner's current play counts on every call, so it stays in
 * step with the counts.
 */
package com.example.open_main.modules.man_machine_two

import android.widget.TextView
import com.example.main.R

internal class PlaySmallAudioDurationListener(private val owner: StartPlaySmallAudioCallBack) :
    (String) -> Unit {
    override fun invoke(it: String) {
        val tips = owner.activity.getTipsWhenPlayAudio(
            owner.info.currentPlayCount,
            owner.info.mp3PlayCount
        )
        owner.activity.findViewById<TextView>(R.id.tv_man_machine_tips).text = "$tips $it"
    }

}
