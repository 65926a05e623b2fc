/*
 * Shows a two-level video catalog in a node adapter with one provider for unit nodes and one for
 * lesson nodes. getItemType maps each node's class to the matching view-type constant.
 */
package com.example.open_main.modules.video.videocatalog

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.example.open_main.bean.VideoLessonItemInfo
import com.example.open_main.bean.VideoLessonWrapper
import com.example.open_main.bean.VideoUnitItemWrapper

class VideoCatalogAdapter(onLessonItemClick: (VideoLessonItemInfo) -> Unit) : BaseNodeAdapter() {

    init {
        addNodeProvider(VideoUnitProvider())
        // The click callback is given only to the lesson provider.
        addNodeProvider(VideoLessonProvider(onLessonItemClick))
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when(val item = data[position]) {
            is VideoUnitItemWrapper -> UNIT_ITEM_VIEW_TYPE
            is VideoLessonWrapper -> LESSON_ITEM_VIEW_TYPE
            else ->-1
        }
    }

    companion object {
        const val UNIT_ITEM_VIEW_TYPE = 1
        const val LESSON_ITEM_VIEW_TYPE = 2
    }
}
