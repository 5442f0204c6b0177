/*
 * Serves the platform business settings through the HomeSettings interface and keeps their stored
 * JSON in step with incoming settings data. getSettings answers from an in-memory cache first. If
 * nothing is cached, it parses the JSON string in mStorage with Gson, and it falls back to a
 * default instance built through mInstanceCreator. updateSettings writes a fresh string into
 * mStorage and drops the cached entry, so the next getSettings call parses the new value instead
 * of returning the old object. Each method first asks PatchProxy, and when that reports support,
 * its result is returned in place of the body.
 */
package com.dallaren.android.eb.homepage.setting

import com.bytedance.news.common.service.manager.d
import com.bytedance.news.common.settings.a.f
import com.bytedance.news.common.settings.api.e
import com.bytedance.news.common.settings.api.h
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import java.util.concurrent.ConcurrentHashMap

class `HomeSettings$$Impl` constructor(private val mStorage: h?) : HomeSettings {
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * One shared Gson parses every stored settings string. VERSION is compared with, and
         * written to, the value kept under the composite settings key in updateSettings.
         */
        private val GSON = Gson()
        private const val VERSION = 1116440601
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds the parsed settings under ggl_platform_business. While an entry is present,
     * getSettings never reads mStorage, until updateSettings removes it.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    private val mExposedManager: com.bytedance.news.common.settings.api.b.a
    /**
     * Only GglPlatformBusinessSettingsDefault can be built here; any other class yields null.
     */
    private val mInstanceCreator = object : com.bytedance.news.common.settings.a.c {
        override fun <T : Any?> create(clazz: Class<T>): T? {
            val proxy = PatchProxy.proxy(
                arrayOf<Any>(clazz),
                this,
                changeQuickRedirect,
                false,
                6019
            )
            if (proxy.isSupported) return proxy.result as T
            @Suppress("UNCHECKED_CAST")
            return when (clazz) {
                GglPlatformBusinessSettingsDefault::class.java -> GglPlatformBusinessSettingsDefault() as T
                else -> null
            }
        }
    }

    override fun getSettings(): GglPlatformBusinessSettings? {
        val proxy = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            changeQuickRedirect,
            false,
            6017
        )
        if (proxy.isSupported) return proxy.result as GglPlatformBusinessSettings
        mExposedManager.fT("ggl_platform_business")
        // Cached value first, then the stored JSON, else the default instance
        var value: GglPlatformBusinessSettings?
        if (mCachedSettings.containsKey("ggl_platform_business")) {
            value =
                mCachedSettings["ggl_platform_business"] as GglPlatformBusinessSettings?
            if (value == null) {
                value =
                    com.bytedance.news.common.settings.a.b.a(
                        GglPlatformBusinessSettingsDefault::class.java,
                        mInstanceCreator
                    ).alJ()
                iEnsure?.ensureNotReachHere("value == null ggl_platform_business")
            }
        } else {
            // A null storage or a missing key leads straight to the default instance, with no
            // error report.
            if (null != mStorage && mStorage.contains("ggl_platform_business")) {
                val valueString = mStorage.getString("ggl_platform_business")
                try {
                    // The TypeToken gives Gson the full target type. Malformed JSON throws and is
                    // handled below by substituting the default and reporting the raw string.
                    value = GSON.fromJson(
                        valueString,
                        object : TypeToken<GglPlatformBusinessSettings>() {}.type
                    )
                } catch (ex: Exception) {
                    value = com.bytedance.news.common.settings.a.b.a(
                        GglPlatformBusinessSettingsDefault::class.java,
                        mInstanceCreator
                    ).alJ()
                    iEnsure?.ensureNotReachHere(ex, "gson from json error$valueString")
                    ex.printStackTrace()
                }
            } else {
                value = com.bytedance.news.common.settings.a.b.a(
                    GglPlatformBusinessSettingsDefault::class.java,
                    mInstanceCreator
                ).alJ()
            }
            // Parsed and default values are both cached, so a default chosen here stays in use
            // until updateSettings clears the entry. Gson returns null for an empty string, which
            // lands in the else branch.
            if (value != null) {
                mCachedSettings["ggl_platform_business"] = value
            } else {
                value = com.bytedance.news.common.settings.a.b.a(
                    GglPlatformBusinessSettingsDefault::class.java,
                    mInstanceCreator
                ).alJ()
                iEnsure?.ensureNotReachHere("value == null key = ggl_platform_business")
            }
        }
        return value
    }

    /**
     * Set once in init. When no service is found, every error report in this class is skipped
     * through the safe call.
     */
    private val iEnsure: IEnsure?

    init {
        mExposedManager =
            com.bytedance.news.common.settings.api.b.a.br(com.bytedance.news.common.settings.a.a.getContext())
        iEnsure = d.getService(
            IEnsure::class.java
        )
    }

    override fun updateSettings(data: e?) {
        var settingsData: e? = data
        if (PatchProxy.proxy(arrayOf<Any?>(settingsData), this, changeQuickRedirect, false, 6018).isSupported) {
            return
        }
        val settings = f.bt(com.bytedance.news.common.settings.a.a.getContext())
        // Without passed data, the stored version and token decide whether to load the local settings data
        if (null == settingsData) {
            // A stored version that differs from VERSION triggers a load of local data. VERSION is
            // then recorded always when isOldSDK is false, but only if data was loaded when it is
            // true.
            if (VERSION != settings.fX("ggl_platform_business_com.dallaren.android.eb.homepage.setting.HomeSettings")) {
                settingsData = com.bytedance.news.common.settings.a.d.bs(com.bytedance.news.common.settings.a.a.getContext()).fU("")
                try {
                    val isOldSDK = mExposedManager.yJ()
                    if (!isOldSDK) {
                        settings.u("ggl_platform_business_com.dallaren.android.eb.homepage.setting.HomeSettings", VERSION)
                    } else {
                        if (settingsData != null) {
                            settings.u("ggl_platform_business_com.dallaren.android.eb.homepage.setting.HomeSettings", VERSION)
                        }
                    }
                } catch (t: Throwable) {
                    // If the isOldSDK check throws, VERSION is recorded only when data was loaded,
                    // so a call that loaded nothing reloads again next time.
                    if (settingsData != null) {
                        settings.u("ggl_platform_business_com.dallaren.android.eb.homepage.setting.HomeSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                }
            } else {
                if (settings.aE(
                        "ggl_platform_business_com.dallaren.android.eb.homepage.setting.HomeSettings",
                        ""
                    )
                ) {
                    settingsData = com.bytedance.news.common.settings.a.d.bs(com.bytedance.news.common.settings.a.a.getContext()).fU("")
                } else {
                    try {
                        if (null == settingsData) {
                            if (mExposedManager.yJ() && !settings.fZ("ggl_platform_business_com.dallaren.android.eb.homepage.setting.HomeSettings")) {
                                settingsData = com.bytedance.news.common.settings.a.d.bs(com.bytedance.news.common.settings.a.a.getContext()).fU("")
                                settings.fY("ggl_platform_business_com.dallaren.android.eb.homepage.setting.HomeSettings")
                            }
                        }
                    } catch (t: Throwable) {
                        // A failure in this branch is reported and leaves settingsData null, so
                        // nothing is written below.
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                    }
                }
            }
        }
        // Nothing is stored when no data was passed or loaded, or when there is no storage. In
        // those cases the token is not recorded either.
        if (null != settingsData) {
            if (null != mStorage) {
                val src = settingsData.yD()
                if (null != src) {
                    // Only a payload containing the key replaces the stored string. The cache
                    // entry is dropped right after, so getSettings re-parses the new JSON.
                    if (src.has("ggl_platform_business")) {
                        mStorage.aA(
                            "ggl_platform_business",
                            src.optString("ggl_platform_business")
                        )
                        mCachedSettings.remove("ggl_platform_business")
                    }
                }
                // The changes are applied and the token is recorded even when the payload lacked
                // the key.
                mStorage.apply()
                settings.aD("ggl_platform_business_com.dallaren.android.eb.homepage.setting.HomeSettings",
                    settingsData.getToken())
            }
        }
    }
}
