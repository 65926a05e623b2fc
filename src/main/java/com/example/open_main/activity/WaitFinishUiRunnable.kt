package com.example.open_main.activity

import android.view.View
import android.widget.TextView
import com.example.main.R

/** The preparation time is over: its countdown text is hidden. */
internal class WaitFinishUiRunnable(private val listener: WaitCountdownListener) : Runnable {
    override fun run() {
        listener.activity.findViewById<TextView>(R.id.hint_text).visibility = View.INVISIBLE
    }
}
