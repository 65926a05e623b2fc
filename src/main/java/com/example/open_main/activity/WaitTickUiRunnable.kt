package com.example.open_main.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.example.main.R

/** Shows the play button area and type icon while the preparation countdown runs. */
internal class WaitTickUiRunnable(private val listener: WaitCountdownListener) : Runnable {
    override fun run() {
        listener.activity.findViewById<RelativeLayout>(R.id.play_btn_s).visibility = View.VISIBLE
        listener.activity.findViewById<ImageView>(R.id.type_img).visibility = View.VISIBLE
    }
}
