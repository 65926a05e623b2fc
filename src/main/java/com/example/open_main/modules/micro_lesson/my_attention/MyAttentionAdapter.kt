/*
 * Binds each MyAttentionItemInfo row (avatar, name, a follow-status label and a horizontal strip
 * of its videoList) and reports label clicks to the owner through the constructor callback. The
 * two-argument convert sets everything. The payload convert only restyles the label when a Boolean
 * payload arrives, so a status change shows without rebuilding the nested list. The label styling
 * is written twice, so both copies must be changed together.
 */
package com.example.open_main.modules.micro_lesson.my_attention

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.MyAttentionItemInfo
import com.example.open_main.modules.tea_center.TeaCenterActivity
import kotlinx.android.synthetic.main.item_my_attention.view.*

class MyAttentionAdapter(private val onAttentionItemClick: (Int, MyAttentionItemInfo) -> Unit) :
    BaseQuickAdapter<MyAttentionItemInfo, MyAttentionAdapter.ItemViewHolder>(R.layout.item_my_attention) {

    override fun convert(holder: ItemViewHolder, item: MyAttentionItemInfo) {
        holder.itemView.apply {
            Glide.with(context).load(item.avatar).error(R.mipmap.user_ico_default).into(iv_item_avatar)
            tv_item_tea_name.text = item.followerName ?: ""
            if (item.isFollower) {
                // 已关注
                tv_item_attention_status.text = "已关注"
                tv_item_attention_status.setTextColor(ContextCompat.getColor(context, R.color.white))
                tv_item_attention_status.setBackgroundResource(R.drawable.shape_attention_already)
            } else {
                // 关注
                tv_item_attention_status.text = "+关注"
                tv_item_attention_status.setTextColor(ContextCompat.getColor(context, R.color.color_FF5B40))
                tv_item_attention_status.setBackgroundResource(R.drawable.shape_attention_no_already)
            }

            val list = item.videoList ?: ArrayList()
            // Each full bind builds a new nested adapter over a copy of videoList, so the nested
            // adapter does not share the item's list.
            val itemAdapter = MyAttentionItemAdapter(ArrayList(list))
            recycler_view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recycler_view.adapter = itemAdapter

            iv_item_avatar.setOnClickListener {
                // A null followerId still opens the activity, with an empty id.
                TeaCenterActivity.open(context, item.followerId ?: "")
            }

            tv_item_attention_status.setOnClickListener {
                // adapterPosition is read when the click happens, not at bind time, so it matches
                // the row's current place even after rows above it move.
                onAttentionItemClick.invoke(holder.adapterPosition, item)
            }
        }
    }

    override fun convert(holder: ItemViewHolder, item: MyAttentionItemInfo, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        // Only the first payload is used; any payload other than a Boolean leaves the row
        // unchanged.
        if (payloads.isNotEmpty()) {
            val payload = payloads.first()
            if (payload is Boolean) {
                holder.itemView.apply {
                    if (payload == true) {
                        // 已关注
                        tv_item_attention_status.text = "已关注"
                        tv_item_attention_status.setTextColor(ContextCompat.getColor(context, R.color.white))
                        tv_item_attention_status.setBackgroundResource(R.drawable.shape_attention_already)
                    } else {
                        // 关注
                        tv_item_attention_status.text = "+关注"
                        tv_item_attention_status.setTextColor(ContextCompat.getColor(context, R.color.color_FF5B40))
                        tv_item_attention_status.setBackgroundResource(R.drawable.shape_attention_no_already)
                    }
                }
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)
}
