/*
 * Models a paged response whose list holds first-level entries, each with its child Son entries.
 * Only Son can be written to a Parcel and rebuilt from one, field by field in a fixed order.
 */
package com.example.open_main.bean

import android.os.Parcel
import android.os.Parcelable

data class KeyWordBookBean(
    val code: Int,
    val `data`: Data,
    val msg: String
) {
    data class Data(
        val count: Int,
        val list: MutableList<FirstList>,
        val pageIndex: Int,
        val pageSize: Int
    )

    /**
     * isOpen is the only mutable field and defaults to false, so callers may omit it.
     */
    data class FirstList(
        var isOpen: Boolean = false,
        val id: Int,
        val name: String,
        val pid: Int,
        val son: MutableList<Son>,
        val tag: Int
    )

    data class Son(
        val id: Int,
        val name: String,
        val pid: Int
    ): Parcelable {
        /**
         * Reads id, name, pid in the same order writeToParcel writes them; a null name becomes an
         * empty string.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()?: "",
            parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeInt(pid)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * newArray returns an array of the requested size filled with nulls.
         */
        companion object CREATOR : Parcelable.Creator<Son> {
            override fun createFromParcel(parcel: Parcel): Son {
                return Son(parcel)
            }

            override fun newArray(size: Int): Array<Son?> {
                return arrayOfNulls(size)
            }
        }


    }
}
