/*
 * A parcelable tab holding an id and a display name, written to the parcel and read back as two
 * strings in the same order.
 */
package com.melnobex.qifo.model

import android.os.Parcel
import android.os.Parcelable

/** A tab of scripts; an empty [id] stands for all scripts. */
class HomeTab(val id: String, val name: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<HomeTab> {
        /**
         * Reads the strings in the order writeToParcel wrote them; a null string read back throws.
         */
        override fun createFromParcel(parcel: Parcel) = HomeTab(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<HomeTab>(size)
    }
}
