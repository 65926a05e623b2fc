/*
 * Shows a list of video units with a highlight colour, a purchase state, and a selection mode for
 * choosing locked units. The isedit flag switches between browse mode, where each row shows a free
 * or unlocked label or a lock, and edit mode, where locked rows (isPaid 2) show a checkbox image
 * and a price. Taps change isShowColor or isSelected on the shared data list and post EventBus
 * events for the host. They then call notifyDataSetChanged so every row rebinds under the new
 * state. Nothing in this adapter sets isedit back to false, so a caller must do that to leave edit
 * mode.
 */
package com.example.open_main.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.VideoDetailListBean
import com.example.open_main.util.Event
import org.greenrobot.eventbus.EventBus

class VideoUnitNewAdapter(val layoutres: Int) :
    BaseQuickAdapter<VideoDetailListBean.VideoDetail, BaseViewHolder>(layoutres) {
    var isedit = false
    override fun convert(holder: BaseViewHolder, item: VideoDetailListBean.VideoDetail) {
        // isShowColor marks the unit last tapped by name or row. The tap handlers below keep it
        // true for that unit only.
        if (item.isShowColor) {
            //蓝色0xFF44A6FF
            holder.setTextColor(R.id.unit_name, 0xFF44A6FF.toInt())
        } else {
            //深灰色0xFF333333
            holder.setTextColor(R.id.unit_name, 0xFF333333.toInt())
        }
        /**
        标注
        0:未购买
        1:已购买
        2:会员锁定
         */
        if (!isedit) {
            // Browse-mode defaults are lock shown, checkbox and price hidden. The isPaid branch
            // then hides the lock for 0 and 1. An isPaid outside 0 to 2 keeps these defaults and
            // leaves buy_state as it was last bound.
            holder.setVisible(R.id.frame_lock, true)
            holder.setVisible(R.id.select_img, false)
            holder.setVisible(R.id.price, false)
            when (item.isPaid) {
                //未购买，免费
                0 -> {
                    holder.setText(R.id.buy_state, "免费")
                    holder.setVisible(R.id.buy_state, true)
                    holder.setVisible(R.id.frame_lock, false)
                }
                //已购买
                1 -> {
                    holder.setText(R.id.buy_state, "已解锁")
                    holder.setVisible(R.id.buy_state, true)
                    holder.setVisible(R.id.frame_lock, false)
                }
                //会员锁定
                2 -> {
                    // For a locked unit the label text is set but hidden, so the lock shows
                    // instead.
                    holder.setText(R.id.buy_state, "未解锁")
                    holder.setVisible(R.id.buy_state, false)
                    holder.setVisible(R.id.frame_lock, true)
                }
            }
        } else {
            // In edit mode the checkbox and price are shown first, then hidden again for free or
            // bought units. So only isPaid 2 rows keep them. For example, isPaid 2 with isSelected
            // true shows video_select next to the price.
            holder.setVisible(R.id.frame_lock, false)
            holder.setVisible(R.id.select_img, true)
            if (item.isSelected) {
                holder.setImageResource(R.id.select_img, R.mipmap.video_select)
            } else {
                holder.setImageResource(R.id.select_img, R.mipmap.video_select_not)
            }
            holder.setVisible(R.id.price, true)
            holder.getView<TextView>(R.id.price).text = "${item.price}"
            when (item.isPaid) {
                //未购买，免费
                0 -> {
                    holder.setVisible(R.id.select_img, false)
                    holder.setText(R.id.buy_state, "免费")
                    holder.setVisible(R.id.buy_state, true)
                    holder.setVisible(R.id.price, false)
                }
                //已购买
                1 -> {
                    holder.setVisible(R.id.price, false)
                    holder.setVisible(R.id.select_img, false)
                    holder.setText(R.id.buy_state, "已解锁")
                    holder.setVisible(R.id.buy_state, true)
                }
                //会员锁定
                2 -> {
                    // Locked rows hide the label, and the lock is already hidden in edit mode.
                    holder.setVisible(R.id.buy_state, false)
                }
            }
        }

        // Tapping the lock enters edit mode with exactly this row selected. Each item's isSelected
        // becomes true only where its index equals this holder's adapterPosition, so tapping
        // position 3 of 5 leaves only item 3 selected. ReFreshVideoUnitSelected is posted after
        // the flags change.
        holder.getView<FrameLayout>(R.id.frame_lock).setOnClickListener {
            isedit = true
            EventBus.getDefault().post(Event.ShowEditVideoUnit())
            data.forEachIndexed { index, videoDetail ->
                videoDetail.isSelected = holder.adapterPosition == index
            }
            EventBus.getDefault().post(Event.ReFreshVideoUnitSelected())
            notifyDataSetChanged()
        }

        holder.setText(R.id.unit_name, item.periodName)
        // Highlights every item for which it == item holds and clears the rest, after posting the
        // clicked unit.
        holder.getView<TextView>(R.id.unit_name).setOnClickListener {
            EventBus.getDefault().post(Event.VideoUnitClick(item))
            data.forEach {
                it.isShowColor = it == item
            }
            notifyDataSetChanged()
        }

        // In edit mode only locked units toggle their selection, and taps on free or bought units
        // do nothing. In browse mode the lock view's current visibility decides the action: a
        // visible lock acts like a lock tap, and otherwise the tap acts like a name tap.
        holder.getView<RelativeLayout>(R.id.click_layout).setOnClickListener {
            if (isedit) {
                if (item.isPaid == 2) {
                    item.isSelected = !item.isSelected
                    EventBus.getDefault().post(Event.ReFreshVideoUnitSelected())
                    notifyDataSetChanged()
                }
            } else {
                // Lock visibility was set in convert from isPaid, so here it stands for "locked or
                // unknown state".
                if (holder.getView<View>(R.id.frame_lock).visibility == View.VISIBLE) {
                    isedit = true
                    EventBus.getDefault().post(Event.ShowEditVideoUnit())
                    data.forEachIndexed { index, videoDetail ->
                        videoDetail.isSelected = holder.adapterPosition == index
                    }
                    EventBus.getDefault().post(Event.ReFreshVideoUnitSelected())
                    notifyDataSetChanged()
                } else {
                    EventBus.getDefault().post(Event.VideoUnitClick(item))
                    data.forEach {
                        it.isShowColor = it == item
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }
}
