/*
 * Serves VideoSettingsBean for the "ggl_tech" key and refreshes its stored JSON. The settings
 * getter reads mCachedSettings first. Otherwise it parses the Storage string with Gson and caches
 * the result, falling back to VideoSettingsDefaultProvider and reporting through IEnsure.
 * updateSettings, when handed no data, uses MetaInfo's version, update and migration checks to
 * decide whether to load local settings data. It then writes the "ggl_tech" string to storage,
 * evicts the cached bean so the next read parses again, and records the token. Both methods first
 * defer to PatchProxy.
 */
package com.dallaren.android.eb.media.config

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

class VideoSettingsImpl(private val mStorage: Storage?) : VideoSettings {
    companion object {
        /**
         * Compared in updateSettings with the version MetaInfo stored for this settings class; a
         * mismatch forces a reload from LocalCache.
         */
        private const val VERSION = -772324503
        private val GSON = Gson()
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds the parsed bean per key. ConcurrentHashMap rejects null values, so a null here only
     * comes from a remove racing between containsKey and get.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Passed to InstanceCache.obtain. Outside the PatchProxy path it builds only
     * VideoSettingsDefaultProvider and returns null for any other class.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(c: Class<T>?): T? {
            val result = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(c), this, changeQuickRedirect, false, 6749)
            if (result.isSupported) {
                return result.result as T
            }
            if (c == VideoSettingsDefaultProvider::class.java) {
                return VideoSettingsDefaultProvider() as T
            }
            return null
        }
    }
    private val mExposedManager : ExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
    /**
     * May be null, so every ensureNotReachHere report is skipped when no IEnsure service is
     * registered.
     */
    private val iEnsure = ServiceManager.getService(IEnsure::class.java)

    override val settings: VideoSettingsBean
        get() {
            val result = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6751)
            if (result.isSupported) {
                return result.result as VideoSettingsBean
            }
            val key = "ggl_tech"
            // Every read marks the key exposed, including cache hits.
            mExposedManager.markExposed(key)
            var value: VideoSettingsBean?
            if (mCachedSettings.containsKey(key)) {
                value = mCachedSettings[key] as VideoSettingsBean?
                if (value == null) {
                    value = InstanceCache.obtain(
                        VideoSettingsDefaultProvider::class.java,
                        mInstanceCreator
                    ).createDefault()
                    iEnsure?.ensureNotReachHere("value == null $key")
                }
            } else {
                // A null mStorage or a missing key yields the default bean. That bean is non-null,
                // so it is cached below like a parsed value.
                value = if (mStorage?.contains(key) == true) {
                    val storedValue = mStorage.getString(key)
                    try {
                        GSON.fromJson<VideoSettingsBean>(storedValue, object: TypeToken<VideoSettingsBean>(){}.type)
                    } catch (e: Exception) {
                        val defaultValue = InstanceCache.obtain(
                            VideoSettingsDefaultProvider::class.java,
                            mInstanceCreator
                        ).createDefault()
                        iEnsure?.ensureNotReachHere(e, "gson from json error$storedValue")
                        e.printStackTrace()
                        // A parse failure returns the default. That default is cached, so the bad
                        // string is not parsed again until updateSettings evicts it.
                        defaultValue
                    }
                } else {
                    InstanceCache.obtain(
                        VideoSettingsDefaultProvider::class.java,
                        mInstanceCreator
                    ).createDefault()
                }

                // Gson can return null, for example on the JSON text null. Then the default is
                // returned uncached and reported, so each read repeats this work.
                if (value != null) {
                    mCachedSettings[key] = value
                } else {
                    value = InstanceCache.obtain(
                        VideoSettingsDefaultProvider::class.java,
                        mInstanceCreator
                    ).createDefault()
                    iEnsure?.ensureNotReachHere("value == null key = $key")
                }
            }
            return value
        }

    override fun updateSettings(data: SettingsData?) {
        if (com.bytedance.hotfix.PatchProxy.proxy(
                arrayOf(data),
                this,
                changeQuickRedirect,
                false,
                6750
            ).isSupported
        ) {
            return
        }
        var dataVar = data
        val instance = MetaInfo.getInstance(
            GlobalConfig.getContext()
        )
        // Passed-in data is used as is; only a null argument triggers the version, update and
        // migration checks below.
        if (dataVar == null) {
            // Version mismatch: local data is loaded. The version is then recorded unconditionally
            // when one-SP mode is off, but only when data was found in one-SP mode or if the mode
            // check throws.
            if (VERSION != instance.getSettingsVersion("ggl_tech_com.dallaren.android.eb.media.config.VideoSettings")) {
                dataVar = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                try {
                    if (mExposedManager.isUseOneSpForAppSettings) {
                        if (dataVar != null) {
                            instance.setSettingsVersion(
                                "ggl_tech_com.dallaren.android.eb.media.config.VideoSettings",
                                VERSION
                            )
                        }
                    } else {
                        instance.setSettingsVersion(
                            "ggl_tech_com.dallaren.android.eb.media.config.VideoSettings",
                            VERSION
                        )
                    }
                } catch (t: Throwable) {
                    if (dataVar != null) {
                        instance.setSettingsVersion(
                            "ggl_tech_com.dallaren.android.eb.media.config.VideoSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                }
            } else if (!instance.needUpdate("ggl_tech_com.dallaren.android.eb.media.config.VideoSettings", "")) {
                try {
                    if (dataVar == null && mExposedManager.isUseOneSpForAppSettings && !instance.isOneSpMigrateDone(
                            "ggl_tech_com.dallaren.android.eb.media.config.VideoSettings")) {
                        dataVar = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                        instance.setOneSpMigrateDone("ggl_tech_com.dallaren.android.eb.media.config.VideoSettings")
                    }
                } catch (t: Throwable) {
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                }
            } else {
                // An update is needed, so local data is always loaded.
                dataVar = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
            }
        }
        // Without both data and storage nothing is written and no token is recorded.
        if (dataVar != null && mStorage != null) {
            val settings = dataVar.appSettings
            // The value is written only when appSettings contains "ggl_tech". Evicting the cache
            // after the write makes the next getter parse the new string, while apply and the
            // token still run either way.
            if (settings?.has("ggl_tech") == true) {
                mStorage.putString("ggl_tech", settings.optString("ggl_tech"))
                mCachedSettings.remove("ggl_tech")
            }
            mStorage.apply()
            instance.setStorageKeyUpdateToken("ggl_tech_com.dallaren.android.eb.media.config.VideoSettings", dataVar.token)
        }
    }
}
