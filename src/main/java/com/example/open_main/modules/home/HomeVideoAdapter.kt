/*
 * Feeds a two-column grid section of a vlayout DelegateAdapter with video cards. refresh replaces
 * the backing list and loadMore appends to it, and both rebind every card afterwards.
 * onCreateLayoutHelper sets the section's margins and gaps, and onCreateViewHolder inflates one
 * card layout. onBindViewHolder fills each card from the item at its position and wires a click
 * that opens VideoActivity.
 */
package com.example.open_main.modules.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.bumptech.glide.Glide
import com.example.main.R
import com.example.open_main.bean.VideoItemInfo
import com.example.open_main.ktx.secondConvertToHms
import com.example.open_main.modules.video.VideoActivity

class HomeVideoAdapter(private val activity: FragmentActivity)
    : DelegateAdapter.Adapter<HomeVideoAdapter.ItemViewHolder>() {

    /**
     * The adapter owns this list; callers' lists are copied in by addAll, so later changes to a
     * caller's list appear only after another refresh or loadMore call.
     */
    private val list = mutableListOf<VideoItemInfo>()

    /**
     * The list is cleared before adding, so passing an empty list empties the grid.
     */
    fun refresh(list: List<VideoItemInfo>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * Items are appended with no duplicate check, so an item passed twice shows twice;
     * notifyDataSetChanged rebinds all cards, not just the new ones.
     */
    fun loadMore(list: List<VideoItemInfo>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * Items are laid out two per row, with left and right margins from dp_14 and a bottom margin
     * from dp_18; hGap (dp_18) separates columns and vGap (dp_14) separates rows; auto-expand is
     * turned off so a partial last row is not stretched.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper = GridLayoutHelper(2)
        helper.setMarginLeft(activity.resources.getDimensionPixelSize(R.dimen.dp_14))
        helper.setMarginRight(activity.resources.getDimensionPixelSize(R.dimen.dp_14))
        helper.setMarginBottom(activity.resources.getDimensionPixelSize(R.dimen.dp_18))
        helper.hGap = activity.resources.getDimensionPixelSize(R.dimen.dp_18)
        helper.vGap = activity.resources.getDimensionPixelSize(R.dimen.dp_14)
        helper.setAutoExpand(false)
        return helper
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_vide, parent, false)
        return ItemViewHolder(view)
    }

    companion object {
        /**
         * getItemViewType returns this value for every position, so all cards share one view type.
         */
        const val VIEW_TYPE_VIDEO = 5
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val itemView = holder.itemView
        // The bounds check gives null for a position past the list end. Every field then falls
        // back: empty texts, "0节课", the not-followed icon, a zero length and "0" views.
        val info = if (list.size > position) list[position] else null
        //视频封面
        Glide.with(activity).load(info?.coverImageUrl).error(R.mipmap.ic_icon_load_failure).into(itemView.findViewById<ImageView>(R.id.iv_video_logo))
        itemView.findViewById<TextView>(R.id.iv_video_subject).text = info?.subjectName ?: ""
        itemView.findViewById<TextView>(R.id.iv_video_name).text = info?.tutorialName ?: ""
        itemView.findViewById<TextView>(R.id.tv_video_sub_title).text = info?.periodName ?: ""
        itemView.findViewById<TextView>(R.id.tv_video_tea_name).text = info?.nickName ?: ""
        // For example, a videoNum of 12 is shown as "12节课".
        itemView.findViewById<TextView>(R.id.tv_video_tea_num).text = "${info?.videoNum ?: 0}节课"
        // The followed icon is shown only when info is non-null and isAlreadyFollowed returns
        // true.
        itemView.findViewById<ImageView>(R.id.iv_video_attention).setImageResource(if (info != null && info.isAlreadyFollowed() ) R.mipmap.ic_icon_home_video_attention else R.mipmap.ic_icon_home_video_no_att)
        itemView.findViewById<TextView>(R.id.tv_video_length).text = (info?.timeLength ?: 0L).secondConvertToHms()
        itemView.findViewById<TextView>(R.id.tv_video_look_num).text = info?.times ?: "0"
        // The listener captures the info from this bind, and each rebind replaces it, so a
        // recycled card opens its current item. With null info the ids are empty and the last
        // argument is null.
        itemView.setOnClickListener {
            VideoActivity.open(activity, info?.tutorialId ?: "", info?.subjectId ?: "",info?.withPidAndPeriodId(info?.pid ?: "",info?.id ?: 0))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_VIDEO
    }

    /**
     * No view references are cached here, so onBindViewHolder looks up each view with findViewById
     * on every bind.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
