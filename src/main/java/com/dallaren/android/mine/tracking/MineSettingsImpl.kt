/*
 * Implements MineSettings on top of a key-value Storage and keeps the parsed bean in an in-memory
 * cache. getSettings marks the key as exposed and then serves the cached bean. Failing that, it
 * parses the stored JSON with Gson, and failing that, it builds a default through
 * MineSettingsDefaultProvider; it caches any non-null result. updateSettings copies this key's
 * JSON from new settings data into storage and drops the cached bean, so the next read parses
 * storage again. When updateSettings is given null, it may first load local settings data,
 * depending on the version, migration and update state that MetaInfo records for this class.
 */
package com.dallaren.android.mine.tracking

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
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
 * Compared with the version that MetaInfo recorded for this class; on a mismatch, a null update
 * loads local data and records this value.
 */
private val VERSION = 1116440601

class `MineSettings$$Impl`(private var mStorage: Storage?) : MineSettings {

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds the parsed bean under its key; updateSettings removes the entry whenever it writes a
     * new value.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Lets InstanceCache build a MineSettingsDefaultProvider on demand; for any other class it
     * returns null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        override fun <T> create(clazz: Class<T>): T? {

            val patchProxyResult =
                PatchProxy.proxy(
                    arrayOf<Any>(clazz),
                    this,
                    changeQuickRedirect,
                    false,
                    6798
                )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as T
            }
            if (clazz == MineSettingsDefaultProvider::class.java) {
                return MineSettingsDefaultProvider() as T
            }
            return null
        }
    }

    private val mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())

    /**
     * May be null, and then every error report below is skipped.
     */
    private val iEnsure: IEnsure? = ServiceManager.getService(IEnsure::class.java)

    override fun getSettings(): MineSettingsBean {
        val patchProxyResult =
            PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 6800)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as MineSettingsBean
        }

        // Each read that is not redirected is recorded as an exposure, whether or not the cache
        // hits.
        mExposedManager.markExposed(KEY_ggl_platform_business)

        var result: MineSettingsBean?
        if (mCachedSettings.containsKey(KEY_ggl_platform_business)) {
            result = mCachedSettings[KEY_ggl_platform_business] as MineSettingsBean?
            if (result == null) {
                result = InstanceCache.obtain(
                    MineSettingsDefaultProvider::class.java,
                    mInstanceCreator
                ).createDefault()
                iEnsure?.ensureNotReachHere("value == null " + KEY_ggl_platform_business);
            }
        } else {
            val storage = mStorage
            // A missing Storage or a missing key goes straight to the default without any parsing.
            if (storage != null && storage.contains(KEY_ggl_platform_business)) {
                val savedValue = storage.getString(KEY_ggl_platform_business)
                // Malformed JSON is caught and reported together with the raw string, and the
                // default takes its place; that default is then cached just like a parsed value.
                result = try {
                    GSON.fromJson<MineSettingsBean>(
                        savedValue,
                        object : TypeToken<MineSettingsBean?>() {}.type
                    )
                } catch (e: Exception) {
                    val value =
                        (InstanceCache.obtain(
                            MineSettingsDefaultProvider::class.java,
                            mInstanceCreator
                        )
                            .createDefault())

                    iEnsure?.ensureNotReachHere(e, "gson from json error" + savedValue)
                    e.printStackTrace()
                    value
                }

            } else {
                result =
                    (InstanceCache.obtain(
                        MineSettingsDefaultProvider::class.java,
                        mInstanceCreator
                    )
                        .createDefault())
            }
            // Gson returns null for null or empty JSON. Such a result is replaced by the default
            // and reported but is not cached, so the next call parses storage again.
            if (result != null) {
                mCachedSettings[KEY_ggl_platform_business] = result
            } else {
                result = InstanceCache.obtain(
                    MineSettingsDefaultProvider::class.java,
                    mInstanceCreator
                ).createDefault()
                iEnsure?.ensureNotReachHere("value == null key = " + KEY_ggl_platform_business)
            }
        }
        return result
    }

    /**
     * Takes fresh settings data, or null to let MetaInfo state decide whether local data is
     * reloaded, and mirrors this key's JSON into storage.
     */
    override fun updateSettings(settingsData: SettingsData?) {
        var settingsData2 = settingsData
        if (!PatchProxy.proxy(
                arrayOf<Any?>(settingsData2),
                this,
                changeQuickRedirect,
                false,
                6799
            ).isSupported
        ) {
            val metaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
            if (settingsData2 == null) {
                // When the version differs, local data is loaded and the version is recorded. With
                // one-SP storage in use, the version is recorded only if data was actually found.
                if (VERSION != metaInfo.getSettingsVersion(KEY_ggl_platform_business_com_dallaren_android_eb_mine_MineSettings)) {
                    settingsData2 =
                        LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")

                    try {
                        if (mExposedManager.isUseOneSpForAppSettings) {
                            if (settingsData2 != null) {
                                metaInfo.setSettingsVersion(
                                    KEY_ggl_platform_business_com_dallaren_android_eb_mine_MineSettings,
                                    VERSION
                                )
                            }
                        } else {
                            metaInfo.setSettingsVersion(
                                KEY_ggl_platform_business_com_dallaren_android_eb_mine_MineSettings,
                                VERSION
                            )
                        }
                    } catch (e: Throwable) {
                        // If reading the one-SP flag throws, the version is still recorded when
                        // data was found, and the error is reported.
                        if (settingsData2 != null) {
                            metaInfo.setSettingsVersion(
                                KEY_ggl_platform_business_com_dallaren_android_eb_mine_MineSettings,
                                VERSION
                            )
                        }
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                    }

                } else if (!metaInfo.needUpdate(
                        KEY_ggl_platform_business_com_dallaren_android_eb_mine_MineSettings,
                        ""
                    )
                ) {
                    try {
                        // The versions match and no update is due: local data is loaded only the
                        // first time, while the one-SP migration is not yet marked done, and the
                        // mark is then set so later calls skip it.
                        if (settingsData2 == null && mExposedManager.isUseOneSpForAppSettings && !metaInfo.isOneSpMigrateDone(
                                KEY_ggl_platform_business_com_dallaren_android_eb_mine_MineSettings
                            )
                        ) {
                            settingsData2 = LocalCache.getInstance(GlobalConfig.getContext())
                                .getLocalSettingsData("")
                            metaInfo.setOneSpMigrateDone(
                                KEY_ggl_platform_business_com_dallaren_android_eb_mine_MineSettings
                            )
                        }
                    } catch (e: Throwable) {
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                    }

                } else {
                    // The versions match but MetaInfo reports that an update is needed, so local
                    // data is reloaded.
                    settingsData2 =
                        LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                }
            }
            val storage = mStorage
            // Nothing is written and no token is saved when there is no data or no Storage.
            if (settingsData2 != null && storage != null) {
                val appSettings = settingsData2.getAppSettings()
                // Only this key is copied. If the app settings lack it, the stored value and the
                // cached bean stay as they were, but the token below is still saved.
                if (appSettings != null && appSettings.has(KEY_ggl_platform_business)) {
                    storage.putString(
                        KEY_ggl_platform_business,
                        appSettings.optString(KEY_ggl_platform_business)
                    )
                    mCachedSettings.remove(KEY_ggl_platform_business)
                }
                // Called even when nothing was put; the data's token is then recorded against this
                // settings class.
                storage.apply()
                metaInfo.setStorageKeyUpdateToken(
                    KEY_ggl_platform_business_com_dallaren_android_eb_mine_MineSettings,
                    settingsData2.getToken()
                )
            }
        }
    }

    companion object {
        private val GSON = Gson()

        /**
         * Used both as the Storage key and as the key looked up inside the app settings JSON.
         */
        private const val KEY_ggl_platform_business = "ggl_platform_business"
        /**
         * The key under which MetaInfo tracks this class's version, one-SP migration mark and
         * update token.
         */
        private const val KEY_ggl_platform_business_com_dallaren_android_eb_mine_MineSettings =
            "ggl_platform_business_com.dallaren.android.eb.mine.MineSettings"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
