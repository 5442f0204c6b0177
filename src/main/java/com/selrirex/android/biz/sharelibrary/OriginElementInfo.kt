/*
 * Holds a view's on-screen location as an int pair, plus its width and height. It can be
 * serialized through Gson, with JSON keys taken from the SerializedName annotations, and through
 * Parcelable. Equality and hashing compare the array by content, so two instances with equal
 * coordinates and sizes match.
 */
package com.selrirex.android.biz.sharelibrary

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OriginElementInfo(
    @SerializedName("mOriginalLocation")
    private var originalLocation: IntArray? = IntArray(2),
    @SerializedName("mOriginalWidth")
    private var originalWidth: Int = 0,
    @SerializedName("mOriginalHeight")
    private var originalHeight: Int = 0
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<OriginElementInfo> {
        override fun createFromParcel(parcel: Parcel): OriginElementInfo {
            // Reads must follow the write order in writeToParcel: array, then width, then height.
            // A null array written there comes back null.
            return OriginElementInfo(
                parcel.createIntArray(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OriginElementInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "OriginElementInfo(mOriginalLocation=${originalLocation.contentToString()}, mOriginalWidth=$originalWidth, mOriginalHeight=$originalHeight)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OriginElementInfo

        if (!originalLocation.contentEquals(other.originalLocation)) return false
        if (originalWidth != other.originalWidth) return false
        if (originalHeight != other.originalHeight) return false

        return true
    }

    override fun hashCode(): Int {
        // contentHashCode gives 0 for a null array, which agrees with contentEquals treating two
        // nulls as equal.
        var result = originalLocation.contentHashCode()
        result = 31 * result + originalWidth
        result = 31 * result + originalHeight
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeIntArray(originalLocation)
        parcel.writeInt(originalWidth)
        parcel.writeInt(originalHeight)
    }

}
