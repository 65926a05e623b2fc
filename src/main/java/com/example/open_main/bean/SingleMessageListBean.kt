/*
 * Models a server reply holding a status code, a message text and Data; Data wraps a list of
 * MessageBean items with type and unread counts, and each item may carry a nullable MsgDetail.
 */
package com.example.open_main.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class SingleMessageListBean(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * noRead, msgType and msgTypeName describe the whole list, while the nested data list holds
     * the individual messages.
     */
    data class Data(
        val data: List<MessageBean>,
        val msgType: Int,
        val msgTypeName: String,
        val noRead: Int
    )

    /**
     * Implements MultiItemEntity, so a multi-type adapter reads itemType to pick each row's
     * layout; itemType is set through the constructor, not derived from msgType.
     */
    data class MessageBean(
        val sendTimeStringSystem: String,
        val sendTimeShow: String,
        val inviteStatus:Int,
        val avatar: String,
        val createTime: String,
        val getMsgCountType: Int,
        val getMsgUserType: Int,
        val msgContent: String,
        val msgId: Int,
        val msgName: String,
        val msgStatus: Int,
        val msgTitle: String,
        val msgType: Int,
        val msgTypeName: String,
        val sendTimeString: String,
        val sendTime: String,
        val studentId: Long,
        val msgDetail: MsgDetail?,
        val studentMsgStatus: Int,
        val msgJson: String?,
        override val itemType: Int
    ): MultiItemEntity

    /**
     * Serializable, so it can pass through Java serialization; every field except assignClassesId
     * may be null and needs a check before use.
     */
    data class MsgDetail(
        val assignId: String?,
        val title: String?,
        val remark: String?,
        val senderId: String?,
        val senderName: String?,
        val subjectId: String?,
        val subjectName: String?,
        val sendTime: String?,
        val receiveTime: String?,
        val assignClassesId:Long
    ):Serializable
    /**
     * All three fields are non-null Ints, and as a data class it gets value equality and copy from
     * them.
     */
    data class MsgJson(
        val bizType: Int,
        val subjectId: Int,
        val tutorialId: Int
    )
}
