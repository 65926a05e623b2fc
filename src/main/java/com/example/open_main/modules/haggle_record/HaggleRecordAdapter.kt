/*
 * Binds haggle-record list rows: each HaggleItemWrapper supplies an info object for the cover,
 * title, teacher, prices, a unit/whole tag, a status badge and a day/hour/minute/second countdown.
 * The full convert sets every view and ends by wiring the row and delete clicks to the constructor
 * callbacks. The payload convert redraws only the countdown through updateTimeUi when payloads are
 * non-empty. The countdown is info.timeRemaining minus the wrapper's timeMill, so a caller can
 * advance timeMill and notify with any payload to refresh the timer alone. The flag chooses which
 * status field drives the badge and whether swipe-to-delete is enabled.
 */
package com.example.open_main.modules.haggle_record

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.HaggleItemInfo
import com.example.open_main.bean.HaggleItemWrapper
import com.example.open_main.util.TimeUtils
import com.gcssloop.widget.RCImageView
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

/**
 * flag defaults to 0, which enables swiping and reads info.status; any other value disables
 * swiping and reads info.joinStatus. Both callbacks default to no-ops, so a list built without
 * them still binds but ignores taps.
 */
class HaggleRecordAdapter(
    private val flag: Int = 0,
    private val onDeleteItemClick: (HaggleItemInfo) -> Unit = {},
    private val onItemClick: (HaggleItemInfo) -> Unit = {}
) : BaseQuickAdapter<HaggleItemWrapper, HaggleRecordAdapter.ItemViewHolder>(R.layout.item_haggle_record) {

    // Full bind. Every view is set on every call, including the hidden and default states, so a
    // recycled row never keeps values from the item it showed before.
    override fun convert(holder: ItemViewHolder, item: HaggleItemWrapper) {
        val itemView = holder.itemView
        val info = item.info
        // Only the row at adapter position 0 shows the top divider. The position is read at bind
        // time, so inserting above row 0 needs that row rebound to hide its divider.
        itemView.findViewById<View>(R.id.view_top_divider).visibility =
            if (holder.adapterPosition == 0) View.VISIBLE else View.GONE
        // A failed load shows ic_icon_load_failure in the rounded cover view.
        Glide.with(itemView.context)
            .load(info.coverImg)
            .error(R.mipmap.ic_icon_load_failure)
            .into(itemView.findViewById<RCImageView>(R.id.ic_item_cover))
        // orEmpty turns a null field into a blank view instead of the text "null".
        itemView.findViewById<TextView>(R.id.tv_item_title).text = info.title.orEmpty()
        // The label prefix is always shown, and a null teacher name leaves only the label.
        itemView.findViewById<TextView>(R.id.tv_item_tea_name).text = "讲师：${info.teacherName.orEmpty()}"
        itemView.findViewById<TextView>(R.id.tv_item_price_now).text = info.minPrice.orEmpty()
        itemView.findViewById<TextView>(R.id.tv_item_price_before).text = info.originalPrice.orEmpty()
        // Assigning paint.flags replaces every existing paint flag with strike-through alone,
        // which clears anti-aliasing, so the next line must run after this one to turn it back on.
        itemView.findViewById<TextView>(R.id.tv_item_price_before).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        itemView.findViewById<TextView>(R.id.tv_item_price_before).paint.isAntiAlias = true
        // The swipe menu that holds the delete button can be opened only when flag is 0.
        itemView.findViewById<SwipeMenuLayout>(R.id.swipe_layout).setSwipeEnable(flag == 0)
        // The countdown is also drawn here, so a newly bound row shows the correct time before any
        // payload refresh arrives.
        updateTimeUi(holder, item)
        // Both branches set the text and the background, so a recycled tag never keeps the
        // previous item's style.
        if (info.isUnitPrice) {
            itemView.findViewById<TextView>(R.id.tv_video_type).text = "部分单元"
            itemView.findViewById<TextView>(R.id.tv_video_type).setBackgroundResource(R.drawable.shape_video_unit_bg)
        } else {
            itemView.findViewById<TextView>(R.id.tv_video_type).text = "整套"
            itemView.findViewById<TextView>(R.id.tv_video_type).setBackgroundResource(R.drawable.shape_video_whole_bg)
        }
        // Each branch sets the same five properties: the cons_group visibility, the success label
        // visibility, and the status text, colour and background. The two whens differ only in the
        // text colour for value 2.
        if (flag == 0) {
            // Mapping: 0 shows the group with the in-progress badge; 1 also shows the success
            // label and the unlock badge; 2 and 3 hide both the group and the label; any other
            // value, such as -1, shows the group with the start-haggling badge.
            when (info.status) {
                0 -> {
                    itemView.findViewById<Group>(R.id.cons_group).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_success).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status).text = "砍价中"
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setBackgroundResource(R.drawable.shape_haggling_bg)
                }

                1 -> {
                    itemView.findViewById<Group>(R.id.cons_group).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_success).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status).text = "去解锁"
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setBackgroundResource(R.drawable.shape_haggled_bg_buy)
                }

                // For flag 0, status 2 uses color_01A825 text on shape_haggled_bg.
                2 -> {
                    itemView.findViewById<Group>(R.id.cons_group).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_success).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status).text = "已解锁"
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_01A825))
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setBackgroundResource(R.drawable.shape_haggled_bg)
                }
                // Status 3 uses the grey background and hides the countdown group, the same as
                // status 2.
                3 -> {
                    itemView.findViewById<Group>(R.id.cons_group).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_success).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status).text = "超时订单"
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setBackgroundResource(R.drawable.shape_haggled_bg_gray)
                }
                else -> {
                    itemView.findViewById<Group>(R.id.cons_group).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_success).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status).text = "去砍价"
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setBackgroundResource(R.drawable.shape_no_haggled_bg)
                }
            }
        } else {
            // The same mapping as above, keyed on joinStatus, for lists where flag is not 0.
            when (info.joinStatus) {
                0 -> {
                    itemView.findViewById<Group>(R.id.cons_group).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_success).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status).text = "砍价中"
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setBackgroundResource(R.drawable.shape_haggling_bg)
                }

                1 -> {
                    itemView.findViewById<Group>(R.id.cons_group).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_success).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status).text = "去解锁"
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setBackgroundResource(R.drawable.shape_haggled_bg_buy)
                }

                // This is the only case that differs from the status branch, because it uses
                // color_999999 text instead of color_01A825.
                2 -> {
                    itemView.findViewById<Group>(R.id.cons_group).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_success).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status).text = "已解锁"
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.color_999999))
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setBackgroundResource(R.drawable.shape_haggled_bg)
                }
                3 -> {
                    itemView.findViewById<Group>(R.id.cons_group).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_success).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status).text = "超时订单"
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setBackgroundResource(R.drawable.shape_haggled_bg_gray)
                }
                else -> {
                    itemView.findViewById<Group>(R.id.cons_group).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_success).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status).text = "去砍价"
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    itemView.findViewById<TextView>(R.id.tv_item_haggle_status)
                        .setBackgroundResource(R.drawable.shape_no_haggled_bg)
                }
            }
        }
        // The listeners are reassigned on every full bind and replace those from the row's earlier
        // item. Each lambda captures this bind's info, so taps report the item currently shown.
        itemView.findViewById<ConstraintLayout>(R.id.cons_haggle).setOnClickListener {
            onItemClick.invoke(info)
        }
        // The delete tap only reports the item through the callback. Removing the row from the
        // adapter's data is left to the callback.
        itemView.findViewById<TextView>(R.id.tv_item_delete).setOnClickListener {
            onDeleteItemClick.invoke(info)
        }
    }

    // Partial bind used for payload notifications. The countdown is the only view it changes, so
    // the status, prices and listeners stay as the last full bind left them.
    override fun convert(holder: ItemViewHolder, item: HaggleItemWrapper, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // An empty payload list leaves the countdown untouched here.
        if (payloads.isNotEmpty()) {

            updateTimeUi(holder, item)
        }
    }
    // Draws the four countdown cells from one remaining value. One branch shows zeros in greyed
    // colours, and the other shows the split time in the f15237 colours.
    private fun updateTimeUi(holder: ItemViewHolder, item: HaggleItemWrapper) {
        val itemView = holder.itemView
        // Both values are in the same unit. For example, timeRemaining 90000 and timeMill 30000
        // give remainingTime 60000, which is passed to TimeUtils.
        val remainingTime = item.info.timeRemaining - item.timeMill
        // The row shows as expired if no time was granted (timeRemaining ≤ 0) or if the elapsed
        // time has used it up. For example, 30000 − 30000 = 0, and the cells show "00".
        if (item.info.timeRemaining <= 0L || remainingTime <= 0L) {
            itemView.findViewById<TextView>(R.id.tv_item_day).text = "00"
            itemView.findViewById<TextView>(R.id.tv_item_day).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.ff999_alpha_10))
            itemView.findViewById<TextView>(R.id.tv_item_day).setTextColor(ContextCompat.getColor(itemView.context, R.color.color_999999))
            itemView.findViewById<TextView>(R.id.tv_item_hour).text = "00"
            itemView.findViewById<TextView>(R.id.tv_item_hour).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.ff999_alpha_10))
            itemView.findViewById<TextView>(R.id.tv_item_hour).setTextColor(ContextCompat.getColor(itemView.context, R.color.color_999999))
            itemView.findViewById<TextView>(R.id.tv_item_minute).text = "00"
            itemView.findViewById<TextView>(R.id.tv_item_minute).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.ff999_alpha_10))
            itemView.findViewById<TextView>(R.id.tv_item_minute).setTextColor(ContextCompat.getColor(itemView.context, R.color.color_999999))
            itemView.findViewById<TextView>(R.id.tv_item_second).text = "00"
            itemView.findViewById<TextView>(R.id.tv_item_second).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.ff999_alpha_10))
            itemView.findViewById<TextView>(R.id.tv_item_second).setTextColor(ContextCompat.getColor(itemView.context, R.color.color_999999))
        } else {
            // TimeUtils.getTimeStr splits the remaining value into day, hour, minute and second
            // strings, which fill the four cells in order.
            val timeInfo = TimeUtils.getTimeStr(remainingTime)
            itemView.findViewById<TextView>(R.id.tv_item_day).text = timeInfo.day
            // Every cell resets both its background and its text colour, so a row that left the
            // expired state does not keep the grey look when it is recycled.
            itemView.findViewById<TextView>(R.id.tv_item_day).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.f15237_alpha_10))
            itemView.findViewById<TextView>(R.id.tv_item_day).setTextColor(ContextCompat.getColor(itemView.context, R.color.f15237))
            itemView.findViewById<TextView>(R.id.tv_item_hour).text = timeInfo.hour
            itemView.findViewById<TextView>(R.id.tv_item_hour).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.f15237_alpha_10))
            itemView.findViewById<TextView>(R.id.tv_item_hour).setTextColor(ContextCompat.getColor(itemView.context, R.color.f15237))
            itemView.findViewById<TextView>(R.id.tv_item_minute).text = timeInfo.minute
            itemView.findViewById<TextView>(R.id.tv_item_minute).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.f15237_alpha_10))
            itemView.findViewById<TextView>(R.id.tv_item_minute).setTextColor(ContextCompat.getColor(itemView.context, R.color.f15237))
            itemView.findViewById<TextView>(R.id.tv_item_second).text = timeInfo.second
            itemView.findViewById<TextView>(R.id.tv_item_second).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.f15237_alpha_10))
            itemView.findViewById<TextView>(R.id.tv_item_second).setTextColor(ContextCompat.getColor(itemView.context, R.color.f15237))
        }
    }


    // Holder type passed to BaseQuickAdapter. It adds nothing to BaseViewHolder, and because it is
    // an inner class each instance keeps a reference to its adapter.
    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)

}
