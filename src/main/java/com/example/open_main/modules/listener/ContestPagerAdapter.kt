/*
 * Binds each ContestPagerInfo row to item_compet_listen, showing a fixed icon, the learner count
 * and the textbook name, and makes the whole row open ContestPagerActivity for that item.
 * BaseQuickAdapter calls convert once per bound row, using ItemViewHolder as the holder type.
 */
package com.example.open_main.modules.listener

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.ContestPagerInfo
import com.example.open_main.modules.contest_pager.ContestPagerActivity

class ContestPagerAdapter :
    BaseQuickAdapter<ContestPagerInfo, ContestPagerAdapter.ItemViewHolder>(R.layout.item_compet_listen) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ItemViewHolder, item: ContestPagerInfo) {
        // Views are looked up with findViewById on every bind, not cached in the holder. The click
        // listener is set again each time, so a recycled row opens the item it now shows.
        holder.itemView.run {
            findViewById<ImageView>(R.id.iv_listener)
                .setImageResource(R.mipmap.ic_icon_contest_pager)
            // For example, learnNum 12 shows "12" followed by the fixed suffix, and a null
            // textbookName shows as blank.
            findViewById<TextView>(R.id.tv_learn_number).text = "${item.learnNum}人已学习"
            findViewById<TextView>(R.id.tv_listener_title).text = item.textbookName ?: ""
            setOnClickListener {
                ContestPagerActivity.open(context, item)
            }

        }


    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    }
}
