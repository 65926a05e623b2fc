package com.example.open_main.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.NotifyInfo
import com.example.open_main.bean.SysMsgRecord

/**
 * System messages: time, title and content. A tap follows the message's jump (msgJsonObj), or,
 * for a message without one, shows its whole content.
 */
class MessageOfSystemAdapter(
    private val clickListener: (NotifyInfo?) -> Unit,
    private val richContentClick: (String) -> Unit
) : BaseQuickAdapter<SysMsgRecord, BaseViewHolder>(R.layout.item_message_of_notify) {
    override fun convert(holder: BaseViewHolder, item: SysMsgRecord) {
        holder.setText(R.id.send_time, item.sendTime ?: "")
        holder.setText(R.id.title, item.msgTitle ?: "")
        holder.setText(R.id.content, Html.fromHtml(item.msgContent ?: ""))
        holder.itemView.setOnClickListener {
            if (item.msgJsonObj != null) clickListener(item.msgJsonObj) else richContentClick(item.msgContent ?: "")
        }
    }
}
