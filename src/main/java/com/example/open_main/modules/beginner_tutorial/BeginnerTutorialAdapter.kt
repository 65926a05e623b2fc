/*
 * Binds each tutorial entry to a row. The top divider shows only on the first row. The cover image
 * loads through Glide, and the title is set from the name. Tapping the row opens the detail screen
 * with the entry's video URL and name. Null fields become empty strings.
 */
package com.example.open_main.modules.beginner_tutorial

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.NewUserBean
import com.example.open_main.modules.beginner_tutorial_detail.BeginnerTutorialDetailActivity
import com.google.android.material.imageview.ShapeableImageView

class BeginnerTutorialAdapter :
    BaseQuickAdapter<NewUserBean.Data, BeginnerTutorialAdapter.ItemViewHolder>(R.layout.item_beginner_tutorial) {

    override fun convert(holder: ItemViewHolder, item: NewUserBean.Data) {
        val itemView = holder.itemView
        // Rows are recycled, so visibility is set on every bind, both VISIBLE and GONE.
        itemView.findViewById<View>(R.id.view_top_divider).visibility =
            if (holder.adapterPosition == 0) View.VISIBLE else View.GONE
        Glide.with(itemView.context).load(item.imgUrl ?: "")
            .into(itemView.findViewById<ShapeableImageView>(R.id.iv_video_image))
        itemView.findViewById<TextView>(R.id.tv_video_title).text = item.name ?: ""


        // Set on each bind so the listener captures the item currently shown in this row.
        itemView.findViewById<ConstraintLayout>(R.id.cons_video).setOnClickListener {
            BeginnerTutorialDetailActivity.open(itemView.context, item.videoUrl ?: "", item.name ?:"")
        }
    }


    inner class ItemViewHolder(itemView: View): BaseViewHolder(itemView)
}
