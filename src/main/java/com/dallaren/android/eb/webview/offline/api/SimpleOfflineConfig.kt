/*
 * Parcelable wrapper around one private nullable string, so a single config value can cross
 * Android parcels and be compared by value. writeToParcel writes only that string, and
 * Creator.createFromParcel reads one string back to rebuild the object. Equals, hashCode, toString
 * and both parcel methods first try PatchProxy.proxy with their class's static
 * changeQuickRedirect, returning its result when isSupported is true.
 */
package com.dallaren.android.eb.webview.offline.api

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class SimpleOfflineConfig(
    private val config: String?,
):Parcelable{
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Android looks up this static CREATOR field to rebuild instances, so it must stay public
         * and keep the name CREATOR.
         */
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<SimpleOfflineConfig> = Creator()
    }
    override fun describeContents(): Int =0
    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 9191)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return if ((this === other)) true else other is SimpleOfflineConfig && config == other.config
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9190)
        if (result.isSupported) {
            return result.result as Int
        }
        // The hash is just the string's hash, or 0 when it is null.
        return config?.hashCode() ?: 0
    }


    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9192)
        if (result.isSupported) {
            return result.result as String
        }
        return "SimpleOfflineConfig(config=$config)"
    }

    class Creator : android.os.Parcelable.Creator<SimpleOfflineConfig> {
        /**
         * Creator has its own changeQuickRedirect, separate from the outer class's field.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun createFromParcel(parcel: Parcel): SimpleOfflineConfig? {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(parcel),
                this,
                changeQuickRedirect,
                false,
                9188
            )
            if (result.isSupported) {
                return result.result as SimpleOfflineConfig?
            }
            return SimpleOfflineConfig(parcel.readString())
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<SimpleOfflineConfig?> {
            return arrayOfNulls(size)
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(parcel, flags),
                this,
                changeQuickRedirect,
                false,
                9193
            ).isSupported
        ) return
        parcel.writeString(config)
    }

}
