/*
 * Carries a course video's six nullable strings between Android components as a Parcelable.
 * writeToParcel writes the fields in declaration order and the Parcel constructor reads them back
 * in that same order, so changing one side alone would shift values into the wrong fields.
 */
package com.example.open_main.bean

import android.os.Parcel
import android.os.Parcelable

data class VodInfo(
    val subjectId: String?,      //	数字	课程ID
    val tutorialName: String?,   // 文件名
    val nickName: String?,      // 老师名字
    val coverImg: String?,      // 封面url
    val channelId: String?,     // 频道id
    val channelType: String?) : Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subjectId)
        parcel.writeString(tutorialName)
        parcel.writeString(nickName)
        parcel.writeString(coverImg)
        parcel.writeString(channelId)
        parcel.writeString(channelType)
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VodInfo> {
        override fun createFromParcel(parcel: Parcel): VodInfo {
            return VodInfo(parcel)
        }

        /**
         * Creates a null-filled array of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<VodInfo?> {
            return arrayOfNulls(size)
        }
    }

}
