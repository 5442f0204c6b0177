/*
 * Holds one timed lyric line and passes it through a Parcel by writing and reading content, start
 * time and end time in that order. A null string read back becomes empty.
 */
package com.dallaren.android.song.lyric

import android.os.Parcel
import android.os.Parcelable

data class Sentence(
    val content:String,
    val fromTime:Long,
    var toTime:Long
):Parcelable{

    /**
     * toTime is mutable, so the result follows later edits and is negative if toTime drops below
     * fromTime.
     */
    fun getDuration():Long{
        return toTime-fromTime
    }

    /**
     * Inclusive at both ends: with [1000,2000] and [2000,3000], time 2000 matches both, and a
     * first-match scan picks the earlier one.
     */
    fun isInTime(time:Long):Boolean{
        return (fromTime <= time && toTime >= time)
    }
    constructor(parcel: Parcel) : this(
            parcel.readString()?:"",
            parcel.readLong(),
            parcel.readLong()
    ){

    }

    /**
     * Equal only when all three fields match, consistent with hashCode, which combines the same
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        val sentence = other as? Sentence
        return when{
            sentence == null -> false
            sentence.content != content -> false
            sentence.fromTime != fromTime -> false
            sentence.toTime != toTime -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + fromTime.hashCode()
        result = 31 * result + toTime.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder().append("content : ")
                        .append(content)
                        .append(", ")
                        .append("fromTime : ")
                        .append(fromTime)
                        .append(", ")
                        .append("toTime : ")
                        .append(toTime).toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must keep the order the Parcel constructor reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeLong(fromTime)
        dest.writeLong(toTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Sentence> {
            override fun createFromParcel(parcel: Parcel): Sentence {
                return Sentence(parcel)
            }

            override fun newArray(size: Int): Array<Sentence?> {
                return arrayOfNulls(size)
            }
        }
    }
}
