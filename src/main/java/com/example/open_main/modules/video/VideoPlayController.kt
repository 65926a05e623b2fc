package com.example.open_main.modules.video

import com.example.open_main.bean.VideoLessonItemInfo

/**
 * The host screen's player: the catalogue hands it the lesson to play.
 */
interface VideoPlayController {
    fun playVideo(videoLesson: VideoLessonItemInfo?)
}
