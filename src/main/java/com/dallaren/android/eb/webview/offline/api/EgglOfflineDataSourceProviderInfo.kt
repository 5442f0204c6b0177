/*
 * Pairs an OfflineResourceHandler implementation class with an optional Parcelable config and
 * makes the pair Parcelable. writeToParcel stores the class as a Serializable and then the config,
 * and DataSourceProviderInfoCreator reads them back in that order. EgglOfflineConfig uses this
 * CREATOR to read entries it wrote inline. Both fields may be null. The overrides other than
 * describeContents and newArray defer to PatchProxy.proxy when its result reports isSupported.
 */
package com.dallaren.android.eb.webview.offline.api

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * @Description: 配置情况的数据信息
 */
class EgglOfflineDataSourceProviderInfo(
    val dataSourceClass: Class<out OfflineResourceHandler>?,
    val config: Parcelable?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Class does not override equals, so entries match only for the same loaded handler class;
     * config equality rests on the config type's own equals.
     */
    override fun equals(other: Any?): Boolean {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 9156)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return this === other || (other is EgglOfflineDataSourceProviderInfo && this.dataSourceClass == other.dataSourceClass && this.config == other.config)
    }

    override fun hashCode(): Int {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9155)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Kotlin's hashCode on a nullable value yields 0 for null, so an entry with neither class
        // nor config hashes to 0*31+0 = 0.
        return dataSourceClass.hashCode() * 31 + config.hashCode()
    }

    override fun toString(): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9157)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "EgglOfflineDataSourceProviderInfo(offlineDataSourceClz=" + this.dataSourceClass + ", config=" + this.config + ")"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(parcel, Integer.valueOf(flags)),
            this,
            changeQuickRedirect,
            false,
            9158
        )
        if (patchProxyResult.isSupported) {
            return
        }
        // The creator reads in the order written here, class then config; writeParcelable records
        // the config's class name so the reader can recreate it.
        parcel.writeSerializable(this.dataSourceClass)
        parcel.writeParcelable(this.config, flags)
    }

    class DataSourceProviderInfoCreator : Parcelable.Creator<EgglOfflineDataSourceProviderInfo> {
        override fun createFromParcel(parcel: Parcel): EgglOfflineDataSourceProviderInfo {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(parcel),
                this,
                changeQuickRedirect,
                false,
                9154
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as EgglOfflineDataSourceProviderInfo
            }
            // The config is rebuilt with this class's ClassLoader, so its concrete Parcelable type
            // must be loadable through that loader.
            return EgglOfflineDataSourceProviderInfo(
                parcel.readSerializable() as Class<out OfflineResourceHandler>?,
                parcel.readParcelable<Parcelable>(
                    EgglOfflineDataSourceProviderInfo::class.java.classLoader
                )
            )
        }

        override fun newArray(size: Int): Array<EgglOfflineDataSourceProviderInfo?> {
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
        val CREATOR: Parcelable.Creator<EgglOfflineDataSourceProviderInfo> =
            DataSourceProviderInfoCreator()
    }
}
