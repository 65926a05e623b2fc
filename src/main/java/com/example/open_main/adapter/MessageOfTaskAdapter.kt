// MessageOfTaskActivity's list: homework messages with their time, title and text.
package com.example.open_main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.SingleMessageListBean

class MessageOfTaskAdapter : BaseQuickAdapter<SingleMessageListBean.MessageBean, BaseViewHolder>(R.layout.item_message_of_notify) {
    override fun convert(holder: BaseViewHolder, item: SingleMessageListBean.MessageBean) {
        holder.setText(R.id.send_time, item.sendTimeShow)
        holder.setText(R.id.title, item.msgTitle)
        holder.setText(R.id.content, item.msgContent)
    }
}
