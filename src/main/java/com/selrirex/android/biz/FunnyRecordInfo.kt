/*
 * Record model mapped to JSON keys through Gson annotations and flattened into a Parcel one field
 * at a time.
 */
package com.selrirex.android.biz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FunnyRecordInfo() : Parcelable {
    /**
     * type starts at 1 whenever the object is built through the no-arg constructor.
     */
    @SerializedName("type")
    var type = 1
    /**
     * ID
     */
    @SerializedName("funny_record_id")
    var funnyRecordId: String? = null
    /**
     * ID
     */
    @SerializedName("song_id")
    var songId: String? = null
    /**
     * ID
     */
    @SerializedName("video_id")
    var videoId: String? = null
    /**
     * 名称
     */
    @SerializedName("name")
    var name: String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them (id, song, type, video, name),
     * which differs from declaration order; changing only one side misaligns every later field.
     */
    constructor(parcel: Parcel) : this() {
        funnyRecordId = parcel.readString()
        songId = parcel.readString()
        type = parcel.readInt()
        videoId = parcel.readString()
        name = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(funnyRecordId)
        parcel.writeString(songId)
        parcel.writeInt(type)
        parcel.writeString(videoId)
        parcel.writeString(name)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    /**
     * Named CREATOR so Android's Parcelable lookup finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<FunnyRecordInfo> {
        override fun createFromParcel(parcel: Parcel) = FunnyRecordInfo(parcel)

        override fun newArray(size: Int) = arrayOfNulls<FunnyRecordInfo?>(size)
    }
}
