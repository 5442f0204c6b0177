/*
 * Reads the ggl_platform_business settings entry from Storage as JSON and caches the parsed
 * CommonSettingsUrls. When parsing fails, storage is missing or the result is null, it falls back
 * to a fresh default from PlatformSettingsDefaultProvider. updateSettings writes new JSON for that
 * key into storage and drops the cached object, so the next getSettings parses again. When called
 * with null data, it first decides from MetaInfo version and migration flags whether to reload the
 * locally cached settings data. Failures go to IEnsure when that service exists.
 */
package com.selrirex.android.settings.api

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalCache
import com.bytedance.news.common.settings.internal.MetaInfo
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap

/**
 * A null mStorage makes getSettings always return defaults, and makes updateSettings stop after
 * its version bookkeeping.
 */
class `PlatformCommonSettings$$Impl`(
    private var mStorage: Storage?
) : PlatformCommonSettings {
    /**
     * May be null, and every report goes through ?., so a missing service only silences reports.
     */
    private var iEnsure: IEnsure? = ServiceManager.getService(IEnsure::class.java)
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Holds the parsed object for the key; updateSettings removes it so the next read reparses.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private var mExposedManager: ExposedManager =
        ExposedManager.getInstance(GlobalConfig.getContext())
    /**
     * Passed to InstanceCache.obtain; it builds only PlatformSettingsDefaultProvider and returns
     * null for any other class.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(c: Class<T>): T? {
            if (c == PlatformSettingsDefaultProvider::class.java) {
                return PlatformSettingsDefaultProvider() as T?
            }
            return null
        }
    }

    companion object {
        /**
         * Compared with the version stored in MetaInfo; on a mismatch, updateSettings reloads
         * local data and records this value.
         */
        private const val VERSION: Int = 1116440601
        private val GSON: Gson = Gson()
    }

    override fun getSettings(): CommonSettingsUrls {
        // Marks the key as exposed on every call, whether or not the value is cached.
        mExposedManager.markExposed("ggl_platform_business")
        var a1: CommonSettingsUrls?
        if (mCachedSettings.containsKey("ggl_platform_business")) {
            var cachedSettings = mCachedSettings["ggl_platform_business"] as CommonSettingsUrls?
            if (cachedSettings == null) {
                cachedSettings = InstanceCache.obtain(
                    PlatformSettingsDefaultProvider::class.java,
                    mInstanceCreator
                ).createSettings()
                iEnsure?.ensureNotReachHere("value == null ggl_platform_business")
            }
            a1 = cachedSettings
        } else {
            // Either condition false skips parsing and uses a default.
            if (mStorage != null && mStorage!!.contains("ggl_platform_business")) {
                val a2 = mStorage!!.getString("ggl_platform_business")
                try {
                    val fullType = object : TypeToken<CommonSettingsUrls?>() {}.type
                    // fromJson returns null for JSON text that is literally null; that case
                    // reaches the null branch below.
                    a1 = GSON.fromJson(a2, fullType)
                } catch (t: Exception) {
                    val defaultValue = InstanceCache.obtain(
                        PlatformSettingsDefaultProvider::class.java,
                        mInstanceCreator
                    ).createSettings()

                    a1 = defaultValue
                    iEnsure?.ensureNotReachHere(t, "gson from json error$a2")
                    t.printStackTrace()
                }
            } else {
                a1 = InstanceCache.obtain(
                    PlatformSettingsDefaultProvider::class.java,
                    mInstanceCreator
                ).createSettings()
            }
            // Only a non-null result is cached; a null parse gets a default that is not cached, so
            // the next call parses again.
            if (a1 != null) mCachedSettings["ggl_platform_business"] = a1 else {
                val a4 = InstanceCache.obtain(
                    PlatformSettingsDefaultProvider::class.java,
                    mInstanceCreator
                ).createSettings()
                a1 = a4
                iEnsure?.ensureNotReachHere("value == null key = ggl_platform_business")
            }
        }
        // Every branch assigns a non-null value, so this never throws.
        return a1!!
    }

    override fun updateSettings(mergedData: SettingsData?) {
        var merged = mergedData
        val instance = MetaInfo.getInstance(GlobalConfig.getContext())
        // Null input means no fresh server data; local data may still be loaded, based on the
        // stored version and flags.
        if (merged == null) {
            if (VERSION == instance.getSettingsVersion("ggl_platform_business_com.selrirex.android.settings.api.PlatformCommonSettings")) {
                // The version matches but MetaInfo reports this key as stale, so local data is
                // reloaded.
                if (instance.needUpdate(
                        "ggl_platform_business_com.selrirex.android.settings.api.PlatformCommonSettings",
                        ""
                    )
                ) {
                    merged = LocalCache.getInstance(GlobalConfig.getContext())
                        .getLocalSettingsData("")
                } else {
                    try {
                        // In one-SP mode, local data is loaded once and the migration is marked
                        // done, so later calls skip this step.
                        if (merged == null && mExposedManager.isUseOneSpForAppSettings() && !instance.isOneSpMigrateDone(
                                "ggl_platform_business_com.selrirex.android.settings.api.PlatformCommonSettings"
                            )
                        ) {
                            merged = LocalCache.getInstance(GlobalConfig.getContext())
                                .getLocalSettingsData("")
                            instance.setOneSpMigrateDone("ggl_platform_business_com.selrirex.android.settings.api.PlatformCommonSettings")
                        }
                    } catch (t: Throwable) {
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                    }
                }
            } else {
                // Version mismatch: local data is always loaded. In one-SP mode the new version is
                // recorded only when data was found; otherwise it is recorded every time.
                merged = LocalCache.getInstance(GlobalConfig.getContext())
                    .getLocalSettingsData("")
                try {
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (merged != null) instance.setSettingsVersion(
                            "ggl_platform_business_com.selrirex.android.settings.api.PlatformCommonSettings",
                            VERSION
                        )
                    } else {
                        instance.setSettingsVersion(
                            "ggl_platform_business_com.selrirex.android.settings.api.PlatformCommonSettings",
                            VERSION
                        )
                    }
                } catch (t: Throwable) {
                    // After an error, the version is recorded only when local data was found.
                    if (merged != null) {
                        instance.setSettingsVersion(
                            "ggl_platform_business_com.selrirex.android.settings.api.PlatformCommonSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                }
            }
        }
        // With no storage or no data, nothing is written, the cache is kept and the token is
        // unchanged.
        val storage = mStorage ?: return
        merged ?: return

        val appSettings = merged.getAppSettings()
        // If the key is absent, storage and cache stay as they are, but apply and the token update
        // still run.
        if (appSettings != null && appSettings.has("ggl_platform_business")) {
            storage.putString(
                "ggl_platform_business",
                appSettings.optString("ggl_platform_business")
            )
            // Removing the cached object forces getSettings to parse the newly stored JSON.
            mCachedSettings.remove("ggl_platform_business")
        }
        storage.apply()
        // The token is stored under the key joined with the interface name, the same string used
        // for the version and migration flags.
        instance.setStorageKeyUpdateToken(
            "ggl_platform_business_com.selrirex.android.settings.api.PlatformCommonSettings",
            merged.getToken()
        )
    }
}
