/*
 * Declares a hook for refreshing the display of one video lesson item.
 */
package com.example.open_main.modules.video

import com.example.open_main.bean.VideoLessonItemInfo

interface RefreshVideoItemController {
    fun refreshItem(info:VideoLessonItemInfo)
}
