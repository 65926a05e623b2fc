/*
 * Holds one system message record, with several fields typed Any? so their shape stays open, a
 * NotifyInfo payload, and one helper that cuts createTime short.
 */
package com.example.open_main.bean

data class SysMsgRecord(
    val id: String?,
    val msgName: String?,
    val msgTitle: String?,
    val msgContent: String?,
    val msgType: Int,
    val msgTypeName: String?,
    val msgKey: String?,
    val sendTime: String?,
    val msgStatus: Int,
    val invalidTime: Any?,
    val getMsgUserType: Int,
    val getMsgCountType: Int,
    val getMsgUser: Any?,
    val createTime: String?,
    val createUser: Any?,
    val createUserType: Int,
    val updateTime: Any?,
    val updateUser: Any?,
    val deleteTime: Any?,
    val deleteUser: Any?,
    val isDelete: Int,
    val msgJsonObj: NotifyInfo?
){
    /**
     * Returns the first four characters of createTime, so "abcdef" gives "abcd".
     */
    fun getCreateTimeStr():String{
        // Null, blank or shorter input gives an empty string, so subSequence never reads past the
        // end.
        if(createTime.isNullOrBlank() || createTime.length < 4)
            return ""
        return createTime.subSequence(0,4).toString()
    }
}
