/*
 * Binds each recommended tutorial to an item_recommend_video row: Glide loads the cover, text
 * views get lesson count, title, teacher and view count, and tapping the row opens VideoActivity
 * with the item's id and subject id.
 */
package com.example.open_main.modules.recommend_video

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.RecommendItemInfo
import com.example.open_main.modules.video.VideoActivity

class RecommendVideoAdapter : BaseQuickAdapter<RecommendItemInfo, RecommendVideoAdapter.ItemViewHolder>(
    R.layout.item_recommend_video
) {

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)

    override fun convert(holder: ItemViewHolder, item: RecommendItemInfo) {
        holder.itemView.apply {
            // Takes the row view's context once, so the click lambda below reuses it to start the
            // activity.
            val context = context
            Glide.with(context).load(item.coverImg)
                .into(findViewById<ImageView>(R.id.iv_video_cover))

            // A line break puts the count above the lesson label; title and teacher fall back to
            // empty strings when null.
            findViewById<TextView>(R.id.tv_video_num).text = "${item.videoNum}\n节课"
            findViewById<TextView>(R.id.tv_video_title).text = item.tutorialName ?: ""
            findViewById<TextView>(R.id.tv_video_tea).text = "讲师：${item.nickName ?: ""}"
            findViewById<TextView>(R.id.tv_video_look_times).text = "${item.times}"

            // Divider is shown only above the first item
            findViewById<View>(R.id.item_top_divider).visibility = if (holder.adapterPosition == 0) View.VISIBLE else View.GONE

            setOnClickListener {
                // A missing id or subjectId is passed as an empty string, so the click still opens
                // VideoActivity.
                VideoActivity.open(context, item.id ?: "", item.subjectId ?: "")
            }
        }
    }
}
