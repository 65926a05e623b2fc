/*
 * Binds purchasable unit rows, each showing the period name, a checked or unchecked icon, and a
 * price label colored by paid status. In a non-preview list, tapping an enabled row rebuilds the
 * whole list with that row's check state flipped. It then replaces the adapter data and calls
 * onItemClick.
 */
package com.example.open_main.modules.video.unitbuy

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.VideoUnitItemInfoWrapper

class UnitBuyAdapter(private val isPreview: Boolean, private val onItemClick: () -> Unit)
    : BaseQuickAdapter<VideoUnitItemInfoWrapper, UnitBuyAdapter.ItemViewHolder>(R.layout.item_video_lesson_buy) {

    /**
     * 刷新视图
     */
    fun refresh(list: List<VideoUnitItemInfoWrapper>) {
        // The click handler passes a newly mapped list, so clearing data first does not empty the
        // incoming list.
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)

    override fun convert(holder: ItemViewHolder, item: VideoUnitItemInfoWrapper) {
        with(holder.itemView) {
            val itemInfo = item.info
            // 课程名
            findViewById<TextView>(R.id.tv_item_name).text = itemInfo.periodName.orEmpty()
            // 勾选图标
            findViewById<ImageView>(R.id.iv_item_checked).setImageResource(
                if (item.isChecked) R.mipmap.ic_icon_video_checked else R.mipmap.ic_icon_video_un_checked
            )
            with(findViewById<TextView>(R.id.tv_item_price)) {
                // 1 shows the unlocked label and 0 the free label, both green. 2 shows the price
                // with a unit suffix, and any other value shows an unknown label, both red.
                when (itemInfo.isPaid()) {
                    1 -> {
                        setTextColor(ContextCompat.getColor(context, R.color.color_06B066))
                        text = "已解锁"
                    }
                    2 -> {
                        setTextColor(ContextCompat.getColor(context, R.color.color_EC4243))
                        text = "${itemInfo.price}学豆"
                    }
                    0 -> {
                        setTextColor(ContextCompat.getColor(context, R.color.color_06B066))
                        text = "免费"
                    }
                    else -> {
                        setTextColor(ContextCompat.getColor(context, R.color.color_EC4243))
                        text = "未知"
                    }
                }
            }

            setOnClickListener {
                // 如果是试学视频
                if (isPreview) return@setOnClickListener
                // 如果不可以点击或者是单元价
                if (!itemInfo.isClickEnabled || item.isUnitPrice) {
                    // Such rows only get a toast; the selection stays as it was and the callback
                    // is not called.
                    Toast.makeText(context, "当前单元不参加砍价活动", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val itemId = itemInfo.id
                // Every row whose info id matches is flipped through copy, and all other rows are
                // kept. For example, with A checked and B unchecked, tapping B leaves both
                // checked. A null data list becomes an empty list.
                refresh(
                    data?.map {
                        if (it.info.id == itemId) {
                            it.copy(isChecked = !it.isChecked)
                        } else it
                    } ?: mutableListOf()
                )
                // The callback runs after the data is replaced, so it sees the updated selection.
                onItemClick.invoke()
            }
        }
    }

}
