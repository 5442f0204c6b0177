/*
 * Parcelable settings of a biz type string and a useAll flag, passed across Android parcels and
 * compared by value. writeToParcel writes the string and then the flag as an int, and
 * Creator.createFromParcel reads them back in that same order, so the two must change together.
 * Equals, hashCode, toString and both parcel methods first try PatchProxy.proxy and return its
 * result when isSupported is true.
 */
package com.dallaren.android.eb.webview.offline.api

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class OfflineGeckoConfig(
    @JvmField val bizType: String? = "default",
    @JvmField val useAll: Boolean = false
):Parcelable{
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<OfflineGeckoConfig> = Creator()
    }
    override fun describeContents(): Int =0

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 9183)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return if (this === other) true else other is OfflineGeckoConfig
                && bizType == other.bizType
                && useAll == other.useAll
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9182)
        if (result.isSupported) {
            return result.result as Int
        }
        var hash = bizType?.hashCode() ?: 0
        // useAll adds 1 or 0, so a null bizType hashes to 1 with useAll and to 0 without.
        hash = hash * 31 + if (useAll) 1 else 0
        return hash
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9184)
        if (result.isSupported) {
            return result.result as String
        }
        return "OfflineGeckoConfig(bizType=$bizType, useAll=$useAll)"
    }

    class Creator : android.os.Parcelable.Creator<OfflineGeckoConfig> {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun createFromParcel(parcel: Parcel): OfflineGeckoConfig? {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(parcel),
                this,
                changeQuickRedirect,
                false,
                9181
            )
            if (result.isSupported) {
                return result.result as OfflineGeckoConfig?
            }
            return OfflineGeckoConfig(
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OfflineGeckoConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(parcel, flags),
                this,
                changeQuickRedirect,
                false,
                9185
            ).isSupported
        ) return
        parcel.writeString(bizType)
        parcel.writeInt(if (useAll) 1 else 0)
    }
}
