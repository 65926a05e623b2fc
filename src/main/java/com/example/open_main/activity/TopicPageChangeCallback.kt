/*
 * Starts each topic's flow when the exam pager selects a new page. It ignores reselection of the
 * current position and does nothing in preview mode.
 */
package com.example.open_main.activity

import android.view.View
import android.widget.ImageView

import androidx.viewpager2.widget.ViewPager2

import com.example.main.R

internal class TopicPageChangeCallback(val activity: ManMachineActivity) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        if (activity.currentPosition == position)
            return

        if (!activity.preview) {
            // On the first selection it clears firstEnter, shows the time_count image and, unless
            // the activity is finishing, plays a one-shot GIF whose listener gets the position.
            // Later selections hide that image and go straight to goProgress.
            if (activity.firstEnter) {
                activity.firstEnter = false
                activity.findViewById<ImageView>(R.id.time_count_img).visibility = View.VISIBLE
                if (!activity.isFinishing) {
                    activity.loadOneTimeGif(activity, activity.findViewById(R.id.time_count_img),
                        PageSelectedGifListener(this, position)
                    )
                }
            } else {
                activity.findViewById<ImageView>(R.id.time_count_img).visibility = View.GONE
                activity.goProgress(position)
            }
        }

    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
