/*
 * Backs the LoginSettings interface with the value stored under the key ggl_platform_business.
 * getSettings parses that JSON string from Storage with Gson into LoginSettingsData and caches the
 * result in mCachedSettings. It falls back to a DefaultLoginSettings instance when storage has no
 * entry or parsing fails. updateSettings writes a fresh value into Storage and drops the cached
 * entry, so the next getSettings parses again. When handed null, it first checks MetaInfo's
 * version, update and migration flags to decide whether to pull settings from LocalCache.
 * Unexpected states are reported through IEnsure when that service is available.
 */
package com.dallaren.android.eb.config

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
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import java.util.concurrent.ConcurrentHashMap

class `LoginSettings$$Impl`(private var mStorage: Storage?) : LoginSettings {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * ConcurrentHashMap rejects null values, so only non-null parsed or default objects are ever
     * stored here.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Handles only DefaultLoginSettings; any other class yields null.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T> create(clazz: Class<T>): T? {
            val result = PatchProxy.proxy(arrayOf(clazz), this, changeQuickRedirect, false, 2567)
            if (result.isSupported) {
                return result.result as? T
            }
            if (clazz == DefaultLoginSettings::class.java) {
                return DefaultLoginSettings() as T
            }
            return null
        }
    }
    private val mExposedManager: ExposedManager
    private var iEnsure: IEnsure? = null

    init {
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
        iEnsure = ServiceManager.getService(IEnsure::class.java)
    }

    override fun getSettings(): LoginSettingsData? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2565)
        if (result.isSupported) {
            return result.result as LoginSettingsData?
        }
        // Marks the key exposed on every call, whether or not the cache hits.
        mExposedManager.markExposed("ggl_platform_business")
        var value: LoginSettingsData? = null
        if (mCachedSettings.containsKey("ggl_platform_business")) {
            value = mCachedSettings["ggl_platform_business"] as LoginSettingsData?
            if (value == null) {
                value = InstanceCache.obtain(DefaultLoginSettings::class.java, mInstanceCreator).create()
                if (iEnsure != null) {
                    iEnsure!!.ensureNotReachHere("value == null ggl_platform_business")
                }
            }
        } else {
            if (mStorage != null && mStorage!!.contains("ggl_platform_business")) {
                val string = mStorage!!.getString("ggl_platform_business")
                try {
                    // Gson returns null for an empty string, so an empty stored value leaves value
                    // null; nothing is cached, and the next call reads storage again.
                    value = GSON.fromJson(string, object :
                        TypeToken<LoginSettingsData?>() {}.type) as
                            LoginSettingsData?
                } catch (e: Exception) {
                    // A parse failure returns the default and reports the raw stored string.
                    value = InstanceCache.obtain(DefaultLoginSettings::class.java,
                        mInstanceCreator).create()
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(e, "gson from json error$string")
                    }
                    e.printStackTrace()
                }
            } else {
                value = InstanceCache.obtain(DefaultLoginSettings::class.java, mInstanceCreator)
                    .create()
            }
            // Defaults are cached too, so later calls skip storage until updateSettings removes
            // the entry.
            if (value != null) {
                mCachedSettings["ggl_platform_business"] = value
            }
        }
        return value
    }

    override fun updateSettings(settings: SettingsData?) {
        var settings = settings
        if (PatchProxy.proxy(arrayOf(settings), this, changeQuickRedirect, false, 2566).isSupported) {
            return
        }
        val sp = MetaInfo.getInstance(GlobalConfig.getContext())
        // With null input, LocalCache data is fetched in three cases: the stored version differs
        // from VERSION, needUpdate reports true, or one-sp mode is on and its migration is not yet
        // marked done.
        if (settings == null) {
            // The literal equals VERSION. The key is the settings key followed by the interface's
            // full name, e.g. ggl_platform_business_com.dallaren.android.eb.config.LoginSettings.
            if (1116440601 != sp.getSettingsVersion("ggl_platform_business" + "_com.dallaren.android.eb.config.LoginSettings")) {
                settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                try {
                    // In one-sp mode the version is recorded only when local data was found, so a
                    // miss is retried on the next null update; otherwise the version is recorded
                    // unconditionally.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (settings != null) {
                            sp.setSettingsVersion("ggl_platform_business" + "_com.dallaren.android.eb.config.LoginSettings", 1116440601)
                        }
                    } else {
                        sp.setSettingsVersion("ggl_platform_business" + "_com.dallaren.android.eb.config.LoginSettings", 1116440601)
                    }
                } catch (t: Throwable) {
                    // If isUseOneSpForAppSettings throws, the version is still recorded when local
                    // data exists, and the error is reported.
                    if (settings != null) {
                        sp.setSettingsVersion("ggl_platform_business" + "_com.dallaren.android.eb.config.LoginSettings", 1116440601)
                    }
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                    }
                }
            } else if (sp.needUpdate("ggl_platform_business" + "_com.dallaren.android.eb.config.LoginSettings", "")) {
                settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
            } else {
                try {
                    if (settings == null && mExposedManager.isUseOneSpForAppSettings()
                        && !sp.isOneSpMigrateDone("ggl_platform_business" + "_com.dallaren.android.eb.config.LoginSettings")
                    ) {
                        settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                        // Once the migration is marked done, later null updates that reach this
                        // branch skip the LocalCache load.
                        sp.setOneSpMigrateDone("ggl_platform_business" + "_com.dallaren.android.eb.config.LoginSettings")
                    }
                } catch (t: Throwable) {
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                    }
                }
            }
        }
        // Without Storage, nothing is written and the update token is not recorded.
        if (settings != null && mStorage != null) {
            val json = settings.appSettings
            // Storage and cache change only when the pushed JSON carries this key; otherwise the
            // old string stays, while apply and the token update still run.
            if (json != null && json.has("ggl_platform_business")) {
                mStorage!!.putString("ggl_platform_business", json.optString("ggl_platform_business"))
                // Removing the cached object makes the next getSettings parse the new string.
                mCachedSettings.remove("ggl_platform_business")
            }
            mStorage!!.apply()
            sp.setStorageKeyUpdateToken("ggl_platform_business" + "_com.dallaren.android.eb.config.LoginSettings", settings.token)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val VERSION = 1116440601
        private val GSON = Gson()
    }
}
