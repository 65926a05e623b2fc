/*
 * Binds each VideoItemInfo to a row of the item_my_attention_level layout. The cover is loaded
 * with Glide and falls back to a failure icon if loading fails. Text fields are filled with
 * defaults when values are null. Tapping a row opens VideoActivity for that item's tutorial and
 * subject.
 */
package com.example.open_main.modules.micro_lesson.my_attention

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.VideoItemInfo
import com.example.open_main.ktx.secondConvertToHms
import com.example.open_main.modules.video.VideoActivity

class MyAttentionItemAdapter(list: ArrayList<VideoItemInfo>) : BaseQuickAdapter<VideoItemInfo, MyAttentionItemAdapter.ItemViewHolder>(R.layout.item_my_attention_level, list) {

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)

    /**
     * BaseQuickAdapter calls this for each row it shows. Every view listed here is set on every
     * bind, so a recycled row keeps none of its previous item's values.
     */
    override fun convert(holder: ItemViewHolder, item: VideoItemInfo) {
        val itemView = holder.itemView
        itemView.run {
            Glide.with(context)
                    .load(item.coverImg)
                    .error(R.mipmap.ic_icon_load_failure)
                    .into(findViewById<ImageView>(R.id.iv_video_logo))
            findViewById<TextView>(R.id.tv_video_length).text = item.timeLength.secondConvertToHms()
            findViewById<TextView>(R.id.tv_video_look_num).text = item.times ?: "0"
            findViewById<TextView>(R.id.iv_video_name).text = item.tutorialName ?: ""
            findViewById<TextView>(R.id.tv_video_sub_title).text = item.periodName ?: ""
            findViewById<TextView>(R.id.tv_video_tea_name).text = item.nickName ?: ""
            findViewById<TextView>(R.id.tv_video_tea_num).text = "${item.videoNum}节课"
            // The listener is set again on each bind, so the item it captures always matches the
            // row's current data. Missing ids are passed as empty strings.
            setOnClickListener {
                VideoActivity.open(context, item.tutorialId ?: "", item.subjectId ?: "")
            }
        }
    }
}
