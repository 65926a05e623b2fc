/*
 * Carries a paper filter selection (grade, category, price, city and subject ids, with display
 * names) between Android components as a Parcelable. The parcel constructor reads fields in the
 * same order writeToParcel writes them, and CREATOR rebuilds instances from a parcel.
 */
package com.example.open_main.bean

import android.os.Parcel
import android.os.Parcelable

data class PaperFilterInfo(
    val gradeId: Int?,
    val gradeName: String,
    val categoryId: Int,
    val categoryName: String,
    val priceId: Int?,
    val priceName: String,
    val cityId: String?,
    val cityName: String,
    val subjectId:Int
) : Parcelable {
    /**
     * Reads must match the write order exactly. The nullable Ints come back through readValue so
     * that null survives, and null names become "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue lets a null gradeId or priceId round-trip, which writeInt cannot.
        parcel.writeValue(gradeId)
        parcel.writeString(gradeName)
        parcel.writeInt(categoryId)
        parcel.writeString(categoryName)
        parcel.writeValue(priceId)
        parcel.writeString(priceName)
        parcel.writeString(cityId)
        parcel.writeString(cityName)
        parcel.writeInt(subjectId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through its CREATOR name when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<PaperFilterInfo> {
        override fun createFromParcel(parcel: Parcel): PaperFilterInfo {
            return PaperFilterInfo(parcel)
        }

        override fun newArray(size: Int): Array<PaperFilterInfo?> {
            return arrayOfNulls(size)
        }
    }

}
