package com.example.open_main.activity

import android.view.View
import android.widget.ImageView
import com.example.main.R

/** After the one-time countdown gif of the first page: hides it and starts that page's flow. */
internal class PageSelectedGifListener(private val callback: TopicPageChangeCallback, private val position: Int) :
    ManMachineActivity.GifListener {
    override fun gifPlayComplete() {
        callback.activity.findViewById<ImageView>(R.id.time_count_img).visibility = View.GONE
        callback.activity.goProgress(position)
    }
}
