/*
 * Binds each purchased tutorial record to a row showing its cover, title, teacher name and lesson
 * count; tapping the row opens the video screen for that record.
 */
package com.example.open_main.modules.micro_lesson.buy_record

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.RecommendItemInfo
import com.example.open_main.modules.video.VideoActivity
import com.gcssloop.widget.RCImageView

class BuyRecordAdapter : BaseQuickAdapter<RecommendItemInfo, BuyRecordAdapter.ItemViewHolder>(R.layout.item_buy_record, null) {
    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)

    override fun convert(holder: ItemViewHolder, item: RecommendItemInfo) {
        holder.itemView.apply {
            // The cover loads asynchronously through Glide, and a failed load shows the
            // load-failure icon instead.
            Glide.with(context).load(item.coverImg).error(R.mipmap.ic_icon_load_failure).into(findViewById<RCImageView>(R.id.iv_item_cover))
            // A missing title or teacher name falls back to empty text.
            findViewById<TextView>(R.id.tv_item_title).text = item.tutorialName ?: ""
            findViewById<TextView>(R.id.tv_item_tea_name).text = item.nickName ?: ""
            findViewById<TextView>(R.id.tv_item_video_num).text = "${item.videoNum}节课"
            // A null id or subjectId is passed as an empty string, so the video screen always
            // receives non-null arguments.
            setOnClickListener { VideoActivity.open(context, item.id ?: "", item.subjectId ?: "") }
        }
    }
}
