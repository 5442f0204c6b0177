/*
 * Reads this module's settings as a JSON string kept in Storage under SETTINGS_KEY, parses it with
 * Gson into a HomeSettingsBean and keeps the result in mCachedSettings. If the key is missing or
 * the parse fails, getSettings returns a fresh default bean instead. updateSettings is the write
 * path. It takes settings data from its argument or, when that is null, from the local cache as
 * MetaInfo's version records decide. It then copies this key's raw string into storage and evicts
 * the cached bean so the next read parses the new value.
 */
package com.dallaren.android.eb.homepage.main.setting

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

class `HomeSetting$$Impl`(private val mStorage: Storage?) : HomeSetting {
    companion object {
        /**
         * Compared with the version MetaInfo recorded under SETTINGS_NAME. A mismatch makes
         * updateSettings reload local data and record this value.
         */
        private const val VERSION = 1116440601
        /**
         * Keys the MetaInfo records for version, migration flag and update token. This is separate
         * from the storage key.
         */
        private const val SETTINGS_NAME = "ggl_platform_business_com.dallaren.android.eb.homepage.main.setting.HomeSetting"
        private val GSON = Gson()
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Passed to InstanceCache.obtain. It only builds HomeSettingDefaultProvider and returns null
     * for any other class.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(cls: Class<T>): T? {
            if (cls == HomeSettingDefaultProvider::class.java) {
                return HomeSettingDefaultProvider() as T
            }
            return null
        }
    }

    private val mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
    private val iEnsure: IEnsure? = ServiceManager.getService(IEnsure::class.java)

    override fun getSettings(): HomeSettingsBean? {
        // Exposure is marked on every call, including cache hits.
        mExposedManager.markExposed(HomeSetting.SETTINGS_KEY)
        var value: HomeSettingsBean?
        if (mCachedSettings.containsKey(HomeSetting.SETTINGS_KEY)) {
            value = mCachedSettings[HomeSetting.SETTINGS_KEY] as HomeSettingsBean?
            if (value == null) {
                val provider =
                    InstanceCache.obtain(HomeSettingDefaultProvider::class.java, mInstanceCreator)
                value = provider.createDefaultSettings()
                iEnsure?.ensureNotReachHere("value == null ${HomeSetting.SETTINGS_KEY}")
            }
        } else {
            // A null storage is handled like a missing key and falls through to the default bean.
            if (mStorage != null && mStorage.contains(HomeSetting.SETTINGS_KEY)) {
                val json = mStorage.getString(HomeSetting.SETTINGS_KEY)
                try {
                    value = GSON.fromJson<HomeSettingsBean>(
                        json, object : TypeToken<HomeSettingsBean>() {
                        }.type
                    )
                } catch (e: Exception) {
                    // A parse failure yields a default bean, which is reported. Because that bean
                    // is non-null it is cached below, so the stored string is not parsed again
                    // until updateSettings evicts the entry.
                    val provider =
                        InstanceCache.obtain(HomeSettingDefaultProvider::class.java, mInstanceCreator)
                    value = provider.createDefaultSettings()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                    e.printStackTrace()
                }
            } else {
                val provider =
                    InstanceCache.obtain(HomeSettingDefaultProvider::class.java, mInstanceCreator)
                value = provider.createDefaultSettings()
            }
            // ConcurrentHashMap rejects null values, so only non-null beans can be cached.
            if (value != null) {
                mCachedSettings[HomeSetting.SETTINGS_KEY] = value
            } else {
                // Reached when Gson returns null, for example for the JSON literal null. The
                // default is returned but not cached, so the next call parses the string again.
                val provider =
                    InstanceCache.obtain(HomeSettingDefaultProvider::class.java, mInstanceCreator)
                value = provider.createDefaultSettings()
                iEnsure?.ensureNotReachHere("value == null key = " + HomeSetting.SETTINGS_KEY)
            }
        }
        return value
    }

    override fun updateSettings(data: SettingsData?) {
        val metaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
        var settingsData = data
        if (settingsData == null) {
            // The recorded version differs, so local data is reloaded.
            if (VERSION != metaInfo.getSettingsVersion(SETTINGS_NAME)) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                try {
                    // In one-SP mode the version is only recorded when local data was found. A
                    // failed read is then retried on the next call.
                    if (mExposedManager.isUseOneSpForAppSettings) {
                        if (settingsData != null) {
                            metaInfo.setSettingsVersion(SETTINGS_NAME, VERSION)
                        }
                    } else {
                        metaInfo.setSettingsVersion(SETTINGS_NAME, VERSION)
                    }
                } catch (e: Throwable) {
                    // If reading the mode flag throws, the version is recorded only when data was
                    // found.
                    if (settingsData != null) {
                        metaInfo.setSettingsVersion(SETTINGS_NAME, VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            } else if (!metaInfo.needUpdate(SETTINGS_NAME, "")) {
                try {
                    if (settingsData == null && mExposedManager.isUseOneSpForAppSettings
                        && !metaInfo.isOneSpMigrateDone(SETTINGS_NAME)
                    ) {
                        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                        metaInfo.setOneSpMigrateDone(SETTINGS_NAME)
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            } else {
                // needUpdate returned true, so local data is reloaded.
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
            }
        }
        if (settingsData != null && mStorage != null) {
            val appSettings = settingsData.appSettings
            // When the key is absent, storage keeps its old value, but apply and the token update
            // still run.
            if (appSettings != null && appSettings.has(HomeSetting.SETTINGS_KEY)) {
                mStorage.putString(HomeSetting.SETTINGS_KEY, appSettings.optString(HomeSetting.SETTINGS_KEY))
                // Without this eviction, getSettings would keep returning the old bean.
                mCachedSettings.remove(HomeSetting.SETTINGS_KEY)
            }
            mStorage.apply()
            metaInfo.setStorageKeyUpdateToken(SETTINGS_NAME, settingsData.token)
        }
    }
}
