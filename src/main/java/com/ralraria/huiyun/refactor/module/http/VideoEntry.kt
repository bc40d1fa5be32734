/*
 * Holds one video channel record and moves it across Android components through a hand-written
 * Parcel form. writeToParcel and the Parcel constructor must keep the same field order, and the
 * nullable class list is framed by a presence flag followed by a count. CREATOR sends
 * deserialization to the secondary constructor.
 */
package com.ralraria.huiyun.refactor.module.http

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class VideoEntry(
    var id: String,
    val serialNumber: String,
    val schoolId: String,
    val channelNo: Int,
    val channelSn: String?,
    val intercom: Int,
    val channelName: String,
    val onlineNum: Int,
    val status: Int,
    val url: String?,
    var classes: List<VideoAssociateClass>?
) : Parcelable {

    /**
     * Reads fields in writeToParcel's order; the !! asserts throw if a required string arrives
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null
        else ArrayList<VideoAssociateClass>().apply {
            // Flag 1 with count 2 reads two classes back in order; flag 0 yields null, so null and
            // empty lists stay distinct.
            repeat(parcel.readInt()) { i ->
                this.add(i, parcelableCreator<VideoAssociateClass>().createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(serialNumber)
        parcel.writeString(schoolId)
        parcel.writeInt(channelNo)
        parcel.writeString(channelSn)
        parcel.writeInt(intercom)
        parcel.writeString(channelName)
        parcel.writeInt(onlineNum)
        parcel.writeInt(status)
        parcel.writeString(url)
        // A 0/1 flag marks whether the class list follows
        classes?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { value -> value.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoEntry> =
            object : Parcelable.Creator<VideoEntry> {
                override fun createFromParcel(parcel: Parcel) = VideoEntry(parcel)
                override fun newArray(size: Int) = arrayOfNulls<VideoEntry>(size)
            }
    }
}
