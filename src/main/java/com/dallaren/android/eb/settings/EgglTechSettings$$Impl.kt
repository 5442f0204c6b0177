/*
 * Backs EgglTechSettings with the JSON stored under "ggl_tech" in the given Storage. getSettings
 * parses it with Gson on first use and keeps the bean in mCachedSettings, falling back to
 * DefaultEgglTechSettingsProvider defaults, obtained through InstanceCache with mInstanceCreator,
 * when storage or the key is missing or parsing fails. updateSettings writes the JSON from passed
 * or locally cached SettingsData and drops the cached bean, so the next getSettings parses the
 * fresh value. MetaInfo keeps a version and update token under a name joining the key and the
 * interface's class name, which decides when local data is reloaded.
 */
package com.dallaren.android.eb.settings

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

class `EgglTechSettings$$Impl`(private val mStorage: Storage?) : EgglTechSettings {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Creates only DefaultEgglTechSettingsProvider and answers null for any other class, so it
     * serves just the defaults lookups in getSettings.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(c: Class<T>): T? {
            val result = PatchProxy.proxy(arrayOf<Any?>(c), this, changeQuickRedirect, false, 8495)
            if (result.isSupported) {
                return result.result as T
            }
            if (c == DefaultEgglTechSettingsProvider::class.java) {
                return DefaultEgglTechSettingsProvider() as T
            }
            return null
        }
    }
    private val mExposedManager: ExposedManager

    private val iEnsure: IEnsure?

    init {
        // Both are looked up once at construction; iEnsure may be null, so every report below uses
        // ?. and is skipped then.
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
        iEnsure = ServiceManager.getService(IEnsure::class.java)
    }

    override fun getSettings(): EgglTechSettingsBean {
        val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 8497)
        if (result.isSupported) {
            return result.result as EgglTechSettingsBean
        }
        // Exposure is marked on every call, before the cache is consulted, so cached hits count
        // too.
        mExposedManager.markExposed(KEY)
        var settingsBean: EgglTechSettingsBean?
        if (mCachedSettings.containsKey(KEY)) {
            // ConcurrentHashMap holds no null values, so null here only means updateSettings
            // removed the entry between the containsKey check and this read; the defaults are then
            // returned and not cached.
            settingsBean = mCachedSettings[KEY] as EgglTechSettingsBean?
            if (settingsBean == null) {
                settingsBean =
                    InstanceCache.obtain(
                        DefaultEgglTechSettingsProvider::class.java,
                        mInstanceCreator
                    ).createDefaultSettings()
                iEnsure?.ensureNotReachHere("value == null ggl_tech")
            }
        } else {
            if (mStorage != null && mStorage.contains(KEY)) {
                val jsonStr = mStorage.getString(KEY)
                try {
                    // A parse failure falls to the catch below; the defaults it substitutes are
                    // then cached by the code after it, so bad JSON is not parsed again until
                    // updateSettings clears the entry.
                    settingsBean = GSON.fromJson<EgglTechSettingsBean>(
                        jsonStr,
                        object : TypeToken<EgglTechSettingsBean?>() {}.type
                    )
                } catch (e: Exception) {
                    settingsBean =
                        InstanceCache.obtain(
                            DefaultEgglTechSettingsProvider::class.java,
                            mInstanceCreator
                        ).createDefaultSettings()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$jsonStr")
                    e.printStackTrace()
                }
            } else {
                // With no storage or no stored key the defaults are cached as well, so later calls
                // skip storage until updateSettings removes them.
                settingsBean =
                    InstanceCache.obtain(
                        DefaultEgglTechSettingsProvider::class.java,
                        mInstanceCreator
                    ).createDefaultSettings()
            }
            // A null parse result is not cached, so the next call reads storage again; the defaults
            // stand in for it.
            if (settingsBean != null) {
                mCachedSettings[KEY] = settingsBean
            } else {
                settingsBean =
                    InstanceCache.obtain(
                        DefaultEgglTechSettingsProvider::class.java,
                        mInstanceCreator
                    ).createDefaultSettings()
                iEnsure?.ensureNotReachHere("value == null key = $KEY")
            }
        }
        return settingsBean!!
    }

    override fun updateSettings(data: SettingsData?) {
        var data: SettingsData? = data
        var newToken: String? = ""
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 8496).isSupported) {
            return
        }
        val metaInfo: MetaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
        // With a null argument the method looks for SettingsData in LocalCache instead, choosing
        // the route by the version MetaInfo holds.
        if (data == null) {
            // A recorded version that differs from VERSION reloads local data and records VERSION,
            // so later calls take the else branch.
            if (VERSION != metaInfo.getSettingsVersion("ggl_tech_com.dallaren.android.eb.settings.EgglTechSettings")) {
                val localCache = LocalCache.getInstance(GlobalConfig.getContext())
                data = localCache.getLocalSettingsData("")
                try {
                    // In the one-storage mode the version is recorded only when local data was
                    // found, so a miss is retried on the next update.
                    if (mExposedManager.isUseOneSpForAppSettings) {
                        if (null != data) {
                            metaInfo.setSettingsVersion("ggl_tech_com.dallaren.android.eb.settings.EgglTechSettings", VERSION)
                        }
                    } else {
                        // version is not the same, update always
                        metaInfo.setSettingsVersion("ggl_tech_com.dallaren.android.eb.settings.EgglTechSettings", VERSION)
                    }
                } catch (e: Throwable) {
                    if (null != data) {
                        metaInfo.setSettingsVersion("ggl_tech_com.dallaren.android.eb.settings.EgglTechSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            } else {
                // With the version unchanged, local data is reloaded when MetaInfo.needUpdate
                // reports true for this settings name and newToken.
                if (metaInfo.needUpdate("ggl_tech_com.dallaren.android.eb.settings.EgglTechSettings", newToken)) {
                    val localCache = LocalCache.getInstance(GlobalConfig.getContext())
                    data = localCache.getLocalSettingsData(newToken)
                } else {
                    try {
                        // Otherwise a one-time copy from LocalCache runs in the one-storage mode,
                        // and setOneSpMigrateDone marks it so later updates skip it.
                        if (null == data && mExposedManager.isUseOneSpForAppSettings && !metaInfo.isOneSpMigrateDone(
                                "ggl_tech_com.dallaren.android.eb.settings.EgglTechSettings"
                            )
                        ) {
                            val localCache = LocalCache.getInstance(GlobalConfig.getContext())
                            data = localCache.getLocalSettingsData(newToken)
                            metaInfo.setOneSpMigrateDone("ggl_tech_com.dallaren.android.eb.settings.EgglTechSettings")
                        }
                    } catch (e: Throwable) {
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                    }
                }
            }
        }
        if (null != data && mStorage != null) {
            val settingsJson = data.appSettings
            // Only the "ggl_tech" entry is copied; when appSettings lacks it, the stored JSON and
            // cached bean stay as they are, but the token below is still recorded.
            if (settingsJson != null && settingsJson.has(KEY)) {
                mStorage.putString(KEY, settingsJson.optString(KEY) )
                // Removing the cached bean after the write makes the next getSettings parse the
                // new string instead of returning the old bean.
                mCachedSettings.remove(KEY)
            }
            mStorage.apply()
            metaInfo.setStorageKeyUpdateToken("ggl_tech_com.dallaren.android.eb.settings.EgglTechSettings", data.token)
        }
    }

    companion object {
        private const val VERSION = -772324503
        private const val KEY = "ggl_tech"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val GSON: Gson = Gson()
    }
}
