/*
 * Makes the play button area and the type icon visible. PlayStopRecordCallback posts it through
 * runOnUiThread once the stop cue's duration is known.
 */
package com.example.open_main.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.example.main.R

internal class PlayStopRecordRunnable(private val callback: PlayStopRecordCallback) : Runnable {
    override fun run() {
        // run 中 called on main thread
        callback.activity.findViewById<RelativeLayout>(R.id.play_btn_s).visibility = View.VISIBLE
        callback.activity.findViewById<ImageView>(R.id.type_img).visibility = View.VISIBLE
    }
}
