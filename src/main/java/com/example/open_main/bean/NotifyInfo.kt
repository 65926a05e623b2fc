/*
 * Carries one custom notification between Android components as a Parcelable and derives two
 * display flags from its fields. The Parcel constructor reads the fields in the order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.example.open_main.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 自定义 消息通知 数据
 * noticeId 通知主键
 * noticeTitle 通知标题
 * noticeType 1:文本 2:图文 3:纯图片
 * noticeContent 文本内容
 * imageUrl 图片链接地址
 * targetType：跳转目标 0：应用内 1:H5 2：App
 * mid 教材id
 */
data class NotifyInfo(
    val noticeId: Int,
    val noticeTitle: String?,
    val noticeType: Int,
    val noticeContent: String?,
    val imageUrl: String?,
    val mid: Int,
    val sid: Int,
    val tsid: Int,
    val params: String?,
    val targetType: String?,
    val buttonText: String?
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads of the same type would
     * silently mix up values instead of failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(noticeId)
        parcel.writeString(noticeTitle)
        parcel.writeInt(noticeType)
        parcel.writeString(noticeContent)
        parcel.writeString(imageUrl)
        parcel.writeInt(mid)
        parcel.writeInt(sid)
        parcel.writeInt(tsid)
        parcel.writeString(params)
        parcel.writeString(targetType)
        parcel.writeString(buttonText)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getImageVisible(): Boolean {
        // True only for noticeType 1 or 2 with an imageUrl holding non-whitespace text; e.g. type
        // 2 with "  " gives false.
        return (noticeType == 1 || noticeType == 2) && !imageUrl.isNullOrBlank()
    }

    fun getJumpEnabled(): Boolean {
        // targetType is matched as text, so null or "2" gives false; mid must also be positive,
        // e.g. "1" with mid 0 gives false.
        return (targetType == "0" || targetType == "1") && mid > 0
    }

    companion object CREATOR : Parcelable.Creator<NotifyInfo> {
        override fun createFromParcel(parcel: Parcel): NotifyInfo {
            return NotifyInfo(parcel)
        }

        override fun newArray(size: Int): Array<NotifyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
