/*
 * Holds one dance work's ids, type and name. Gson maps the fields through their SerializedName
 * keys, and the same fields travel between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the fields in the same order.
 */
package com.dallaren.android.eb.dance.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 跳舞机作品信息
 */
class FunnyRecordInfo() : Parcelable {
    @SerializedName("funny_record_id")
    var funnyRecordId: String? = null

    @SerializedName("song_id")
    var songId: String? = null

    /**
     * Defaults to TYPE_BY_CAMERA (1) when neither JSON nor the caller sets it.
     */
    @SerializedName("type")
    var type: Int = TYPE_BY_CAMERA

    @SerializedName("video_id")
    var videoId: String? = null

    @SerializedName("name")
    var name: String? = null

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field on one side only shifts every later value.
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

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TYPE_BY_CAMERA = 1

        @JvmField
        val CREATOR = object : Parcelable.Creator<FunnyRecordInfo> {
            override fun createFromParcel(parcel: Parcel): FunnyRecordInfo {
                return FunnyRecordInfo(parcel)
            }

            override fun newArray(size: Int): Array<FunnyRecordInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
