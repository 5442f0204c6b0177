/*
 * Holds one score range, a left and a right bound, that Gson reads from JSON by the snake_case
 * names and that the local store keeps as a Parcelable. writeToParcel writes leftInterval and then
 * rightInterval as two ints, and AudioRulesCreator reads them back in that same order, so both
 * sides must change together.
 */
package com.dallaren.android.followread.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

/**
 * Both bounds default to 0; for example, AudioRulesData(51, 70) parcels as 51 and then 70.
 */
data class AudioRulesData(
    @SerializedName("left_interval")
    val leftInterval: Int = 0,
    @SerializedName("right_interval")
    val rightInterval: Int = 0
) : Parcelable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField
        val CREATOR = AudioRulesCreator()
    }

    class AudioRulesCreator : Parcelable.Creator<AudioRulesData> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun createFromParcel(parcel: Parcel): AudioRulesData {
            val patchResult = PatchProxy.proxy(
                arrayOf<Any?>(parcel),
                this,
                changeQuickRedirect,
                false,
                2502
            )
            return if (patchResult.isSupported) {
                patchResult.result as AudioRulesData
            } else AudioRulesData(
                leftInterval = parcel.readInt(),
                rightInterval = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AudioRulesData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are held, so no special content flags.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (!PatchProxy.proxy(
                arrayOf<Any?>(parcel, Integer.valueOf(flags)),
                this,
                changeQuickRedirect,
                false,
                2507
            ).isSupported
        ) {
            parcel.writeInt(leftInterval)
            parcel.writeInt(rightInterval)
        }
    }
}
