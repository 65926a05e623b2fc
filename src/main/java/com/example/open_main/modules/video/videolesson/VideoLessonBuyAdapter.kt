/*
 * Lists the lessons on the purchase sheet, each with a name, a price label and a check mark. A tap
 * on an enabled row rebuilds the list with that row's isChecked flipped, redraws it, and then
 * calls the no-argument callback. The owner learns the new selection only by reading this
 * adapter's data afterwards.
 */
package com.example.open_main.modules.video.videolesson

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.VideoUnitItemInfoWrapper
import kotlinx.android.synthetic.main.item_video_lesson_buy.view.*

class VideoLessonBuyAdapter(val onItemClick: () -> Unit) : BaseQuickAdapter<VideoUnitItemInfoWrapper, VideoLessonBuyAdapter.ItemViewHolder>(R.layout.item_video_lesson_buy) {

    /**
     * 刷新数据
     */
    fun refresh(list: MutableList<VideoUnitItemInfoWrapper>) {
        // Replaces the contents in place and redraws every row.
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun convert(holder: ItemViewHolder, item: VideoUnitItemInfoWrapper) {
        holder.itemView.run {
            val info = item.info
            tv_item_name.text = info.periodName ?: ""
            // The check mark shows only for rows whose info.isNotPaid is true; INVISIBLE keeps its
            // layout space.
            iv_item_checked.visibility = if (info.isNotPaid) View.VISIBLE else View.INVISIBLE
            iv_item_checked.setImageResource(if (item.isChecked) R.mipmap.ic_icon_video_checked else R.mipmap.ic_icon_video_un_checked)
            // Code 2 shows the price's toString followed by 学豆 in red. Unknown codes show 未知, also
            // in red.
            when (info.isPaid()) {
                0 -> {
                    tv_item_price.setTextColor(ContextCompat.getColor(context, R.color.color_06B066))
                    tv_item_price.text = "免费"
                }
                1 -> {
                    tv_item_price.setTextColor(ContextCompat.getColor(context, R.color.color_06B066))
                    tv_item_price.text = "已解锁"
                }
                2 -> {
                    tv_item_price.setTextColor(ContextCompat.getColor(context, R.color.color_EC4243))
                    tv_item_price.text = info.price.toString() + "学豆"
                }
                else -> {
                    tv_item_price.setTextColor(ContextCompat.getColor(context, R.color.color_EC4243))
                    tv_item_price.text = "未知"
                }
            }
            // 条目点击事件
            setOnClickListener {
                // Taps on rows whose isClickEnabled is false are ignored, and the callback is not
                // called.
                if (!info.isClickEnabled) return@setOnClickListener
                val id = info.id
                // Rows are replaced by copies instead of being changed in place. Every row whose
                // info.id matches flips its flag, and the new list goes through refresh.
                refresh(data.map {
                    if (it.info.id == id)
                        it.copy(isChecked = !it.isChecked)
                    else
                        it
                }.toMutableList())
                // This runs after refresh, so data already holds the new selection when the owner
                // reads it.
                onItemClick.invoke()
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)
}
