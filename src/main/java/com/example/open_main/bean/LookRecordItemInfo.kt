/*
 * Holds one watch-history record and carries it across Android Parcel boundaries. writeToParcel
 * writes the sixteen constructor properties in declaration order, and the Parcel constructor reads
 * them back in that same order. CREATOR routes createFromParcel to that constructor. getTimeMill
 * gives out the resume position once per instance, and playDurationStr formats the watched
 * percentage for display.
 */
package com.example.open_main.bean

import android.os.Parcel
import android.os.Parcelable

data class LookRecordItemInfo(
    val id: String?,
    val studentId: String?,
    val tutorialId: String?,
    val subjectId: String?,
    val tutorialName: String?,
    val periodId: Int,
    val periodName: String?,
    val pid: String?,
    val unitName: String?,
    val progress: Int,
    val timeLength: Int,
    val createUser: String?,
    val createTime: String?,
    val coverImg: String?,
    val playDuration: Int,
    val videoNum: Int
) : Parcelable {

    /**
     * Declared in the body rather than the primary constructor, so it is never parcelled and is
     * left out of equals, hashCode and copy; each instance, including an unparcelled or copied
     * one, starts at true.
     */
    private var isFirstLoad = true

    /** A watch record naming only the lesson and its unit (the catalogue reload after a purchase). */
    constructor(periodId: Int, pid: String?) : this(
        null, null, null, null, null, periodId, null, pid, null, 0, 0, null, null, null, 0, 0
    )

    /**
     * Each read must match writeToParcel in type and position, because a mismatch shifts every
     * later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Turns progress from seconds into milliseconds on the first call only (progress 90 gives
     * 90000), then returns 0 on every later call on the same instance.
     */
    fun getTimeMill(): Long {
        if (isFirstLoad) {
            isFirstLoad = false
            return (progress * 1000).toLong()
        }
        return 0
    }

    /**
     * playDuration of 0 or below shows the under-1% text, while 37 gives 已学习37%.
     */
    val playDurationStr: String get() {
        if (playDuration >= 1)
            return "已学习${playDuration}%"
        else
            return "已学习不足1%"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(studentId)
        parcel.writeString(tutorialId)
        parcel.writeString(subjectId)
        parcel.writeString(tutorialName)
        parcel.writeInt(periodId)
        parcel.writeString(periodName)
        parcel.writeString(pid)
        parcel.writeString(unitName)
        parcel.writeInt(progress)
        parcel.writeInt(timeLength)
        parcel.writeString(createUser)
        parcel.writeString(createTime)
        parcel.writeString(coverImg)
        parcel.writeInt(playDuration)
        parcel.writeInt(videoNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<LookRecordItemInfo> {
        override fun createFromParcel(parcel: Parcel): LookRecordItemInfo {
            return LookRecordItemInfo(parcel)
        }

        override fun newArray(size: Int): Array<LookRecordItemInfo?> {
            return arrayOfNulls(size)
        }
    }
}
