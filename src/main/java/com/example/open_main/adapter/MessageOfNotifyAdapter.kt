/*
 * Lists notification messages, filling in the send time, title and content of each row. A tap
 * parses msgJson with Gson, and only a bizType of 3001 opens VideoActivity.
 */
package com.example.open_main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.modules.video.VideoActivity
import com.google.gson.Gson

class MessageOfNotifyAdapter : BaseQuickAdapter<SingleMessageListBean.MessageBean, BaseViewHolder>(R.layout.item_message_of_notify) {
    override fun convert(holder: BaseViewHolder, item: SingleMessageListBean.MessageBean) {
        holder.setText(R.id.send_time, item.sendTimeShow)
        holder.setText(R.id.title, item.msgTitle)
        holder.setText(R.id.content, item.msgContent)
        holder.itemView.run {
            setOnClickListener {
                // A null msgJson becomes an empty string, which Gson parses to null, so the run
                // block is skipped and the tap does nothing.
                Gson().fromJson(item.msgJson?: "",SingleMessageListBean.MsgJson::class.java)?.run {
                    if (bizType == 3001) {
                        VideoActivity.open(context,tutorialId.toString(),subjectId.toString())
                    }
                }
            }
        }
    }
}
