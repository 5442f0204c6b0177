/*
 * Implementation of WebViewSettings for the "ggl_tech" key. getSettings returns the bean from an
 * in-memory cache. Failing that, it parses the JSON kept in Storage with Gson or builds defaults
 * through WebViewSettingsProvider, and caches non-null results. updateSettings writes new
 * "ggl_tech" JSON to Storage and drops the cached bean, so the next getSettings parses the new
 * value. When given null data, updateSettings may first load locally cached settings data,
 * depending on the version and migration state recorded in MetaInfo.
 */
package com.ss.android.ex.webview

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
import org.json.JSONObject

class `WebViewSettings$$Impl`(storage: Storage?) : WebViewSettings {

    companion object {
        private val GSON = Gson()
        private const val VERSION = -772324503
    }

    /**
     * Passed to InstanceCache.obtain to build a WebViewSettingsProvider; it returns null for any
     * other class.
     */
    private val mInstanceCreator =
        object : InstanceCreator {
            override fun <T> create(`class`: Class<T>): T? {
                if (`class` == WebViewSettingsProvider::class.java) {
                    return WebViewSettingsProvider() as T
                }
                return null
            }
        }


    private var mStorage: Storage? = storage
    private var mExposedManager: ExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Parsed bean per key; only "ggl_tech" is used, and updateSettings removes it.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * May be null, so each report is guarded by a null check.
     */
    private var iEnsure: IEnsure? = ServiceManager.getService(IEnsure::class.java)


    override fun getSettings(): WebViewSettingsBean {
        run {
            // The key is marked exposed on every call, whether cached or not.
            mExposedManager.markExposed("ggl_tech")
        }

        var value: WebViewSettingsBean?
        val key = "ggl_tech"
        if (mCachedSettings.containsKey(key)) {
            // ConcurrentHashMap holds no null values, so null here means the entry was removed
            // after containsKey, for example by updateSettings on another thread. The default is
            // returned and not cached.
            value = mCachedSettings[key] as WebViewSettingsBean?
            if (value == null) {
                value = InstanceCache.obtain(
                    WebViewSettingsProvider::class.java, mInstanceCreator
                ).createDefaultSettings()
                if (iEnsure != null) {
                    iEnsure!!.ensureNotReachHere("value == null $key")
                }
            }
        } else {
            val storage = mStorage
            if (storage != null && storage.contains(key)) {
                val json: String? = storage.getString(key)
                // Gson returns null for null JSON, which leads to the default branch below, and
                // that default is not cached.
                value = try {
                    GSON.fromJson(
                        json,
                        object : TypeToken<WebViewSettingsBean?>() {}.type
                    )
                } catch (e: Exception) {
                    // Stored JSON that fails to parse yields the default, which is then cached
                    // until updateSettings removes it.
                    val defaultValue = InstanceCache.obtain(
                        WebViewSettingsProvider::class.java,
                        mInstanceCreator
                    ).createDefaultSettings()
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(e, "gson from json error$json")
                    }
                    e.printStackTrace()
                    defaultValue
                }
            } else {
                // With no storage or no stored key, defaults are built and cached.
                value = InstanceCache.obtain(
                    WebViewSettingsProvider::class.java, mInstanceCreator
                ).createDefaultSettings()
            }
            if (value != null) {
                mCachedSettings[key] = value
            } else {
                value = InstanceCache.obtain(
                    WebViewSettingsProvider::class.java, mInstanceCreator
                ).createDefaultSettings()
                if (iEnsure != null) {
                    iEnsure!!.ensureNotReachHere("value == null key = $key")
                }
            }
        }
        // Fails with a null-pointer exception only if the provider's default is null as well.
        return value!!
    }

    override fun updateSettings(settingsDataRaw: SettingsData?) {
        var settingsData = settingsDataRaw
        val meta = MetaInfo.getInstance(GlobalConfig.getContext())
        if (settingsData == null) {
            // A recorded version that differs from VERSION triggers loading local settings data
            // and recording VERSION.
            if (VERSION != meta.getSettingsVersion("ggl_tech_com.ss.android.ex.webview.WebViewSettings")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext())
                    .getLocalSettingsData("")

                try {
                    // In one-SP mode, VERSION is recorded only if local data was found, so an
                    // empty lookup repeats on the next call. Otherwise it is recorded regardless.
                    if ((mExposedManager).isUseOneSpForAppSettings) {
                        if (settingsData != null) {
                            meta.setSettingsVersion(
                                "ggl_tech_com.ss.android.ex.webview.WebViewSettings",
                                VERSION
                            )
                        }
                    } else {
                        meta.setSettingsVersion(
                            "ggl_tech_com.ss.android.ex.webview.WebViewSettings",
                            VERSION
                        )
                    }
                } catch (t: Throwable) {
                    // If the mode check throws, VERSION is still recorded when data was found, and
                    // the error is reported.
                    if (settingsData != null) {
                        meta.setSettingsVersion(
                            "ggl_tech_com.ss.android.ex.webview.WebViewSettings",
                            VERSION
                        )
                    }
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                    }
                }
            } else {
                // With a matching version, local data is reloaded when MetaInfo says an update is
                // due for this key.
                if (meta.needUpdate("ggl_tech_com.ss.android.ex.webview.WebViewSettings", "")) {
                    settingsData = LocalCache.getInstance(GlobalConfig.getContext())
                        .getLocalSettingsData("")
                } else {
                    try {
                        // Otherwise, in one-SP mode, local data is loaded once and the migration
                        // is marked done, so later calls skip it.
                        if (settingsData == null && (mExposedManager).isUseOneSpForAppSettings && !meta.isOneSpMigrateDone(
                                "ggl_tech_com.ss.android.ex.webview.WebViewSettings"
                            )
                        ) {
                            settingsData = LocalCache.getInstance(GlobalConfig.getContext())
                                .getLocalSettingsData("")
                            meta.setOneSpMigrateDone("ggl_tech_com.ss.android.ex.webview.WebViewSettings")
                        }
                    } catch (t: Throwable) {
                        if (iEnsure != null) {
                            iEnsure!!.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                        }
                    }
                }
            }
        }
        // Nothing is written unless both data and storage are present.
        if (settingsData != null && mStorage != null) {
            val appSettings: JSONObject? = settingsData.appSettings
            // Only the "ggl_tech" entry of appSettings is stored, as a string, and the cached bean
            // is dropped so getSettings re-parses it.
            if (appSettings != null && appSettings.has("ggl_tech")) {
                mStorage!!.putString("ggl_tech", appSettings.optString("ggl_tech"))
                mCachedSettings.remove("ggl_tech")
            }
            // apply and the token update run even when appSettings lacks the key.
            mStorage!!.apply()
            meta.setStorageKeyUpdateToken(
                "ggl_tech_com.ss.android.ex.webview.WebViewSettings",
                settingsData.token
            )
        }
    }
}
