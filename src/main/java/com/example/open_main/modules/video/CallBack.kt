/*
 * Declares a callback that returns the currently selected video lesson, or null.
 */
package com.example.open_main.modules.video

import com.example.open_main.bean.VideoLessonItemInfo

interface CallBack {
    fun getCurrentVideo(): VideoLessonItemInfo?
}
