/*
 * Renders a mixed list of VideoListBean items, choosing one of two layouts from each item's
 * itemType, and opens a video screen when a row's jump layout is tapped. Every row gets a
 * Glide-loaded cover, a title and a play count. WEIKE_VIDEO rows also get a lecturer line and a
 * tip label whose text and visibility come from the bean. On tap, WEIKE_VIDEO items go to
 * VideoActivity with their id and subject id, and other items start VideoDetailActivity. Only
 * items that are not NORMAL_VIDEO also carry the default video URL and title.
 */
package com.example.open_main.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.activity.VideoDetailActivity
import com.example.open_main.bean.VideoListBean
import com.example.open_main.modules.video.VideoActivity

class VideoListAdapter : BaseMultiItemQuickAdapter<VideoListBean, BaseViewHolder>() {
    init {
        //绑定layout与itemType的对应关系
        addItemType(VideoListBean.NORMAL_VIDEO, R.layout.item_video_list_single)
        addItemType(VideoListBean.WEIKE_VIDEO, R.layout.item_video_list)
    }

    override fun convert(holder: BaseViewHolder, item: VideoListBean) {
        // Only WEIKE_VIDEO rows fill the lecturer and tip views. A null nickName shows as the
        // prefix followed by nothing.
        if (item.itemType == VideoListBean.WEIKE_VIDEO) {
            holder.setText(R.id.applyGroup, "讲师: ${item.nickName ?: ""}")
            holder.itemView.findViewById<TextView>(R.id.tv_video_acType).let { tvDisTips ->
                tvDisTips.text = item.getDisTps()
                tvDisTips.visibility = if (item.getDisTipsVisible()) View.VISIBLE else View.GONE
            }
        }
        Glide.with(context).load(item.coverImg).into(holder.getView<ImageView>(R.id.video_book_img))
        holder.setText(R.id.video_list_title, item.tutorialName)
        holder.setText(R.id.play_count, item.times)
        holder.setText(R.id.price, "￥${item.price}")
        // The price text is filled in but then hidden, so no row shows it.
        holder.setVisible(R.id.price, false)
        holder.getView<RelativeLayout>(R.id.jump_layout).setOnClickListener {
            val intent = Intent()
            if (item.itemType != VideoListBean.NORMAL_VIDEO) {
                if (item.itemType == VideoListBean.WEIKE_VIDEO) {
                    // A null subjectId is passed as an empty string rather than null.
                    VideoActivity.open(context, item.id, item.subjectId ?: "")
                } else {
                    // The isSync extra carries the item's itemType value, not a separate flag.
                    intent.putExtra("isSync", item.itemType)
                    intent.putExtra("tutorialId", item.id)
                    intent.putExtra("videoUrl", item.defaultVideo)
                    intent.putExtra("videoName", item.defaultTitle)
                    intent.setClass(context, VideoDetailActivity::class.java)
                    context.startActivity(intent)
                }
            } else {
                if (item.itemType == VideoListBean.WEIKE_VIDEO) {
                    VideoActivity.open(context, item.id, item.subjectId ?: "")
                } else {
                    // NORMAL_VIDEO items send only isSync and tutorialId, with no URL or title.
                    intent.putExtra("isSync", item.itemType)
                    intent.putExtra("tutorialId", item.id)
                    intent.setClass(context, VideoDetailActivity::class.java)
                    context.startActivity(intent)
                }
            }
        }
    }

}
