/*
 * Bundles a list of offline data-source provider entries into one Parcelable so the list can cross
 * a Parcel and be rebuilt. writeToParcel emits a count followed by each entry's own fields, and
 * ConfigCreator reads the count and hands each entry to EgglOfflineDataSourceProviderInfo.CREATOR,
 * so both sides must keep the same layout. equals, hashCode and toString all derive from the
 * providers list. Each override except describeContents and newArray first calls PatchProxy.proxy
 * and returns its result when that result reports isSupported.
 */
package com.dallaren.android.eb.webview.offline.api

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * @Description: 各个 Provider 的配置
 */
class EgglOfflineConfig(
    val providers: ArrayList<EgglOfflineDataSourceProviderInfo> = arrayListOf(),
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two configs are equal only when their provider lists hold equal entries in the same order,
     * since ArrayList equality is positional and uses EgglOfflineDataSourceProviderInfo.equals for
     * each pair.
     */
    override fun equals(other: Any?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 9146)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return this === other || (other is EgglOfflineConfig && this.providers == other.providers)
    }

    /**
     * Derived from the list hash alone, so it stays consistent with equals; an empty list hashes
     * to 1.
     */
    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9143)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        return providers.hashCode()
    }

    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9149)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "EgglOfflineConfig(providers=$providers)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(parcel, Integer.valueOf(flags)),
            this,
            changeQuickRedirect,
            false,
            9151
        )
        if (patchProxyResult.isSupported) {
            return
        }
        // The layout is an int count, then each entry written inline with flags 0 rather than
        // through writeParcelable, so no class name comes before an entry; for two providers the
        // Parcel holds 2, then A's fields, then B's.
        parcel.writeInt(this.providers.size)
        for (data in this.providers) {
            data.writeToParcel(parcel, 0)
        }
    }

    class ConfigCreator : Parcelable.Creator<EgglOfflineConfig> {
        override fun createFromParcel(parcel: Parcel): EgglOfflineConfig {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(parcel),
                this,
                changeQuickRedirect,
                false,
                9141
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as EgglOfflineConfig
            }
            // 条目由 EgglOfflineDataSourceProviderInfo.writeToParcel 直接写入，需用其 CREATOR 读回
            val size = parcel.readInt()
            val providers = ArrayList<EgglOfflineDataSourceProviderInfo>(size)
            for (i in 0 until size) {
                providers.add(EgglOfflineDataSourceProviderInfo.CREATOR.createFromParcel(parcel))
            }
            return EgglOfflineConfig(providers)
        }

        override fun newArray(size: Int): Array<EgglOfflineConfig?> {
            return arrayOfNulls(size)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<EgglOfflineConfig> = ConfigCreator()
    }
}
