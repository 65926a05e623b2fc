package com.example.open_main.bean

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * A lesson row of the video catalog tree; isChecked marks the lesson now playing.
 */
data class VideoLessonWrapper(
    val lesson: VideoLessonItemInfo,
    var isChecked: Boolean
) : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
}
