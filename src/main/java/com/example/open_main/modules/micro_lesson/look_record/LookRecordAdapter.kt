/*
 * Binds watch-record items into BaseQuickAdapter rows and shows a check overlay only while
 * editEnabled is true. Each item keeps its own isChecked flag on the wrapper, so the single-row
 * toggle, select-all through rebuildData and the caller's callback all read and write the same
 * objects. After each overlay tap, the whole list goes to onCheckItemClick so the caller can
 * re-evaluate the selection. Row taps go to onItemClick together with the current edit flag.
 */
package com.example.open_main.modules.micro_lesson.look_record

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.LookRecordItemWrapper
import com.gcssloop.widget.RCImageView

class LookRecordAdapter(
    private val onCheckItemClick: (data: List<LookRecordItemWrapper>) -> Unit,
    private val onItemClick: (data: LookRecordItemWrapper, isEditTag: Boolean) -> Unit
) : BaseQuickAdapter<LookRecordItemWrapper, LookRecordAdapter.ItemViewHolder>(R.layout.item_look_record) {

    /**
     * This is read only when rows bind, so setting it redraws nothing; callers follow it with
     * notifyDataSetChanged, as the fragment does.
     */
    var editEnabled: Boolean = false

    override fun convert(holder: ItemViewHolder, item: LookRecordItemWrapper) {
        val itemView = holder.itemView
        val info = item.info
        itemView.findViewById<FrameLayout>(R.id.frame_checked).visibility = if (editEnabled) View.VISIBLE else View.GONE
        itemView.findViewById<ImageView>(R.id.iv_item_video_checked)
            .setImageResource(if (item.isChecked) R.mipmap.ic_icon_video_checked_record else R.mipmap.ic_icon_video_un_checked)
        Glide.with(itemView.context)
            .load(item.info.coverImg)
            .error(R.mipmap.ic_icon_load_failure)
            .into(itemView.findViewById<RCImageView>(R.id.iv_item_video_cover))
        itemView.findViewById<TextView>(R.id.tv_item_video_name).text = info.tutorialName ?: ""
        itemView.findViewById<TextView>(R.id.tv_item_unit_name).text = info.unitName ?: ""
        itemView.findViewById<TextView>(R.id.tv_item_hour_name).text = info.periodName ?: ""
        itemView.findViewById<TextView>(R.id.tv_item_learn_percent).text = info.playDurationStr
        itemView.findViewById<TextView>(R.id.tv_item_video_num).text = "${info.videoNum}节课"
        itemView.findViewById<FrameLayout>(R.id.frame_checked).setOnClickListener {
            // The item's flag is flipped through the private overload first, so the callback below
            // already sees the new state in the list.
            onCheckItemClick(item)
            onCheckItemClick.invoke(data)
        }
        itemView.setOnClickListener {
            onItemClick.invoke(item, editEnabled)
        }
    }

    /**
     * Marks every loaded item checked or unchecked in place, then redraws all rows.
     */
    fun rebuildData(isChecked: Boolean) {
        (data ?: arrayListOf()).forEach { it.isChecked = isChecked }
        notifyDataSetChanged()
    }

    /**
     * Flips one item's flag and redraws every row, not just this one.
     */
    private fun onCheckItemClick(item: LookRecordItemWrapper) {
        item.isChecked = !item.isChecked
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)
}
