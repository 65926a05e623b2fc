// MessageOfClassActivity's list: class invitations with their time, title and text; a pending one
// (inviteStatus 0) offers 同意 (isJoin 1) and 拒绝 (isJoin 2), answered through the presenter.
package com.example.open_main.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.main.R
import com.example.open_main.bean.SingleMessageListBean
import com.example.open_main.presenter.MessageOfNotifyPresent

class MessageOfClassAdapter : BaseQuickAdapter<SingleMessageListBean.MessageBean, BaseViewHolder>(R.layout.item_message_of_class) {
    private var messageOfNotifyPresent: MessageOfNotifyPresent? = null

    fun setMessageOfNotifyPresent(present: MessageOfNotifyPresent) {
        messageOfNotifyPresent = present
    }

    override fun convert(holder: BaseViewHolder, item: SingleMessageListBean.MessageBean) {
        holder.setText(R.id.send_time, item.sendTimeShow)
        holder.setText(R.id.title, item.msgTitle)
        holder.setText(R.id.content, item.msgContent)
        val pending = item.inviteStatus == 0
        holder.getView<View>(R.id.ll_invite).visibility = if (pending) View.VISIBLE else View.GONE
        holder.setText(R.id.tv_invite_status, if (item.inviteStatus == 1) "已加入" else if (item.inviteStatus == 2) "已拒绝" else "")
        holder.getView<View>(R.id.tv_agree).setOnClickListener { messageOfNotifyPresent?.alowOrreject(item.msgId.toString(), 1) }
        holder.getView<View>(R.id.tv_refuse).setOnClickListener { messageOfNotifyPresent?.alowOrreject(item.msgId.toString(), 2) }
    }
}
