/*
 * Binds each MsgAreaInfo to one row of a quick-adapter list. The row shows the title, the remark,
 * the publisher and time, and an icon chosen by the item's read flag. It also has a practice
 * button whose label, text colour and background all follow finishStatus. A tap on that button
 * reaches the owner's callback and then opens MsgPracticeActivity, and it does so only when the
 * status is 1.
 */
package com.example.open_main.modules.msgarea

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.MsgAreaInfo
import com.example.open_main.modules.msgpractice.MsgPracticeActivity

/**
 * onItemClick is supplied by the owner and runs before the practice screen opens, so the owner
 * gets to act on the item first.
 */
class MsgAreaAdapter(private val onItemClick: (MsgAreaInfo) -> Unit) :
    BaseQuickAdapter<MsgAreaInfo, MsgAreaAdapter.ItemViewHolder>(R.layout.item_msg_area) {

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)

    override fun convert(holder: ItemViewHolder, item: MsgAreaInfo) {
        val itemView = holder.itemView
        /**
         * Null fields are bound as empty strings, so a recycled row never keeps the previous
         * item's title or time text.
         */
        itemView.findViewById<TextView>(R.id.tv_msg_title).text = item.assignName ?: ""

        val remark = item.remark ?: ""
        /**
         * ifBlank also catches a remark made only of whitespace, not just a null or empty one, and
         * puts the fixed default prompt in its place.
         */
        itemView.findViewById<TextView>(R.id.tv_msg_request).text = remark.ifBlank {
            "请同学们按时去完成地区专练的练习"
        }
        /**
         * A missing teacher name or send time is left out of the string, but the fixed suffix and
         * the space stay.
         */
        itemView.findViewById<TextView>(R.id.tv_msg_time).text = "${item.teacherName ?: ""}发布 ${item.sendTime ?: ""}"
        itemView.findViewById<ImageView>(R.id.iv_msg_notice).setImageResource(
            if (item.msgIsRead) {
                R.mipmap.ic_icon_area_msg_no_read
            } else { R.mipmap.ic_icon_msg_area
            }
        )

        /**
         * Every branch sets text, colour and background together, because a recycled row would
         * otherwise keep the style of the item it last showed. Any code other than 1, 2 or 3 falls
         * to else and gets the same grey look as the expired state.
         */
        when(item.finishStatus) {
            1 -> {
                itemView.findViewById<TextView>(R.id.tv_msg_practice).text = "去练习"
                itemView.findViewById<TextView>(R.id.tv_msg_practice).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                itemView.findViewById<TextView>(R.id.tv_msg_practice).setBackgroundResource(R.drawable.shape_msg_practice)
            }

            2 -> {
                itemView.findViewById<TextView>(R.id.tv_msg_practice).text = "已提交"
                itemView.findViewById<TextView>(R.id.tv_msg_practice).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                itemView.findViewById<TextView>(R.id.tv_msg_practice).setBackgroundResource(R.drawable.shape_msg_practice_err_submit)
            }
            3 -> {
                itemView.findViewById<TextView>(R.id.tv_msg_practice).text = "已过期"
                itemView.findViewById<TextView>(R.id.tv_msg_practice).setTextColor(ContextCompat.getColor(itemView.context, R.color._999999))
                itemView.findViewById<TextView>(R.id.tv_msg_practice).setBackgroundResource(R.drawable.shape_msg_practice_err)
            }
            else -> {
                itemView.findViewById<TextView>(R.id.tv_msg_practice).text = "未知"
                itemView.findViewById<TextView>(R.id.tv_msg_practice).setTextColor(ContextCompat.getColor(itemView.context, R.color._999999))
                itemView.findViewById<TextView>(R.id.tv_msg_practice).setBackgroundResource(R.drawable.shape_msg_practice_err)
            }
        }

        /**
         * The listener is set again on every bind and captures this item, so a tap always acts on
         * the item currently bound. For any status other than 1, the tap does nothing.
         */
        itemView.findViewById<TextView>(R.id.tv_msg_practice).setOnClickListener {
            if (item.finishStatus == 1) {
                onItemClick(item)
                MsgPracticeActivity.open(itemView.context, item)
            }
        }
    }
}
