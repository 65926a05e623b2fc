package com.example.open_main.modules.video.videocatalog

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.VideoUnitItemWrapper

/**
 * A unit row of the catalogue: its name; a tap opens or closes its lessons.
 */
class VideoUnitProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = VideoCatalogAdapter.UNIT_ITEM_VIEW_TYPE

    override val layoutId: Int
        get() = R.layout.item_video_unit

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        if (item is VideoUnitItemWrapper) {
            helper.setText(R.id.tv_unit_name, item.videoUnitItemInfo.periodName ?: "")
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        getAdapter()?.let { (it as VideoCatalogAdapter).expandOrCollapse(position) }
    }
}
