package com.example.open_main.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/** A unit node of the video catalog tree; its lessons are its child nodes. */
data class VideoUnitItemWrapper(
    val videoUnitItemInfo: VideoUnitItemInfo,
    val listLesson: List<VideoLessonWrapper>
) : BaseExpandNode() {
    override val childNode: MutableList<BaseNode>? = listLesson.toMutableList<BaseNode>()
}
