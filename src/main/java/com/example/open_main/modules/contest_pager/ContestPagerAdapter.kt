/*
 * Binds each CompleteTrainWrapper to a row showing a price or unlocked label, the unit name and a
 * check icon, and hands each tap to the caller's onItemClick. The adapter does not change
 * selection itself. The click handler gets the item plus the adapter's whole data list, so the
 * caller can update isCheck and rebind.
 */
package com.example.open_main.modules.contest_pager

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.CompleteTrainWrapper
import kotlinx.android.synthetic.main.item_contest_pager.view.*

class ContestPagerAdapter(val onItemClick: (item: CompleteTrainWrapper, list: List<CompleteTrainWrapper>) -> Unit) :
    BaseQuickAdapter<CompleteTrainWrapper, ContestPagerAdapter.ItemViewHolder>(R.layout.item_contest_pager) {
    override fun convert(holder: ItemViewHolder, item: CompleteTrainWrapper) {
        holder.itemView.run {
            tv_item_price.text = if (item.info.isPaided) "已解锁" else "${item.info.price}学豆"
            tv_item_name.text = item.info.unitName ?: ""

            // The icon is made visible on every bind, so a recycled row never keeps a hidden
            // state.
            iv_item_checked.visibility = View.VISIBLE

            // 已购买的训练单元，固定显示选中
            if (item.info.isPaided) {
                iv_item_checked.setImageResource(R.mipmap.ic_icon_video_checked)
            } else {
                // Unpaid units show their current isCheck state, which the click handler is
                // expected to toggle.
                iv_item_checked.setImageResource(
                    if (item.isCheck) {
                        R.mipmap.ic_icon_video_checked
                    } else {
                        R.mipmap.ic_icon_video_un_checked
                    }
                )
            }

            setOnClickListener {
                // The full list is passed so the handler can work across all rows, for example to
                // total the selected prices. If the data is null, an empty list is passed instead.
                onItemClick.invoke(item, this@ContestPagerAdapter.data ?: arrayListOf())
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)
}
