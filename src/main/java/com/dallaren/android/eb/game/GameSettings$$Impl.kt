/*
 * Serves one GameSettingsBean kept as a JSON string under the key "ggl_tech". getSettings tries
 * mCachedSettings, then parses the Storage string with Gson, and otherwise falls back to a default
 * from InstanceCache and mInstanceCreator, caching the result. updateSettings picks the
 * SettingsData to apply: the argument, or local cache data chosen from MetaInfo state. It then
 * writes that data's "ggl_tech" JSON to Storage and drops the cached bean. Both methods lock on
 * this around storage access, so a write and a parse never interleave.
 */
package com.dallaren.android.eb.game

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

class `GameSettings$$Impl`(
    private val mStorage: Storage?
) : GameSettings {
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    /**
     * Holds parsed beans by storage key; an entry stays until updateSettings writes a new string
     * for that key.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    /**
     * Factory handed to InstanceCache: it knows only GameSettingsDefaultProvider and returns null
     * for any other class.
     */
    private val mInstanceCreator = object : InstanceCreator {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun <T> create(c: Class<T>): T? {
            // When PatchProxy reports the call as supported, its result is returned and the body
            // is skipped; getSettings and updateSettings open with the same guard.
            val proxy =
                PatchProxy.proxy(arrayOf<Any?>(c), this, changeQuickRedirect, false, 2823)
            if (proxy.isSupported) {
                return proxy.result as T
            }
            if (c == GameSettingsDefaultProvider::class.java) {
                return GameSettingsDefaultProvider() as T
            }
            return null
        }
    }
    /**
     * Used to mark "ggl_tech" as read and, in updateSettings, to ask whether
     * isUseOneSpForAppSettings() holds.
     */
    private val mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
    private val iEnsure: IEnsure? = ServiceManager.getService(IEnsure::class.java)

    override fun getSettings(): GameSettingsBean {
        val proxy =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2825)
        if (proxy.isSupported) {
            return proxy.result as GameSettingsBean
        }
        mExposedManager.markExposed("ggl_tech")
        var value: GameSettingsBean? = null
        if (mCachedSettings.containsKey("ggl_tech")) {
            value = mCachedSettings["ggl_tech"] as GameSettingsBean?
            if (value == null) {
                value =
                    InstanceCache.obtain(
                        GameSettingsDefaultProvider::class.java,
                        mInstanceCreator
                    )
                        .arh()
                iEnsure?.ensureNotReachHere("value == null ggl_tech")
            }
        } else synchronized(this) {
            if (mStorage != null && mStorage.contains("ggl_tech")) {
                val string = mStorage.getString("ggl_tech")
                try {
                    // Malformed JSON throws into the catch below; a null result is replaced by the
                    // default further down.
                    value = GSON
                        .fromJson<GameSettingsBean>(string, object :
                            TypeToken<GameSettingsBean>() {
                        }.getType())
                } catch (e: Exception) {
                    value =
                        InstanceCache.obtain(
                            GameSettingsDefaultProvider::class.java,
                            mInstanceCreator
                        )
                            .arh()
                    iEnsure?.ensureNotReachHere(e, "gson from json error" + string)
                    e.printStackTrace()
                }
            } else {
                // Example: before any update has stored "ggl_tech", this yields a bean whose
                // ebCommonGameId comes from getDefaultCommonGameId(), and that bean is cached.
                value =
                    InstanceCache.obtain(
                        GameSettingsDefaultProvider::class.java,
                        mInstanceCreator
                    )
                        .arh()
            }
            // A default built after a parse error is cached too, so the bad string is not parsed
            // again until updateSettings clears the entry.
            if (value != null) {
                mCachedSettings.put("ggl_tech", value!!)
            } else {
                value = InstanceCache.obtain(
                    GameSettingsDefaultProvider::class.java, mInstanceCreator
                ).arh()
                iEnsure?.ensureNotReachHere("value == null key = ggl_tech")
            }
        }
        return value!!
    }

    override fun updateSettings(data: SettingsData?) {
        var data = data
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(data),
            this,
            changeQuickRedirect,
            false,
            2824
        )
        if (proxy.isSupported) {
            return
        }
        val metaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
        // With no data given, MetaInfo picks the source: a stored version other than -772324503,
        // the value VERSION holds, loads local cache data and records that version; otherwise
        // needUpdate, or an unfinished one-SP migration, loads it too.
        if (data == null) {
            if (-772324503 != metaInfo.getSettingsVersion("ggl_tech_com.dallaren.android.eb.game.GameSettings")) {
                data = LocalCache.getInstance(GlobalConfig.getContext())
                    .getLocalSettingsData("")
                try {
                    // When isUseOneSpForAppSettings() is true, the version is recorded only if
                    // local data was found, so a run that finds none tries again; if the check
                    // throws, the catch applies that same rule.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (data != null) {
                            metaInfo.setSettingsVersion(
                                "ggl_tech_com.dallaren.android.eb.game.GameSettings",
                                -772324503
                            )
                        }
                    } else {
                        metaInfo.setSettingsVersion(
                            "ggl_tech_com.dallaren.android.eb.game.GameSettings",
                            -772324503
                        )
                    }
                } catch (e: Throwable) {
                    if (data != null) {
                        metaInfo.setSettingsVersion(
                            "ggl_tech_com.dallaren.android.eb.game.GameSettings",
                            -772324503
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            } else if (metaInfo.needUpdate("ggl_tech_com.dallaren.android.eb.game.GameSettings", "")) {
                data = LocalCache.getInstance(GlobalConfig.getContext())
                    .getLocalSettingsData("")
            } else {
                try {
                    if (data == null && mExposedManager.isUseOneSpForAppSettings() && !metaInfo.isOneSpMigrateDone(
                            "ggl_tech_com.dallaren.android.eb.game.GameSettings"
                        )
                    ) {
                        data = LocalCache.getInstance(GlobalConfig.getContext())
                            .getLocalSettingsData("")
                        // Marking the migration done limits this load to one time for this key.
                        metaInfo.setOneSpMigrateDone("ggl_tech_com.dallaren.android.eb.game.GameSettings")
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettings error")
                }
            }
        }
        val baseData = data
        // Without both data and storage nothing is written and the update token is left alone.
        if (baseData != null && mStorage != null) {
            val appSettings = baseData.getAppSettings()
            // Only data carrying "ggl_tech" replaces the stored string; the cached bean is dropped
            // under the same lock as getSettings, so the next read parses the new value.
            if (appSettings != null && appSettings.has("ggl_tech")) synchronized(this) {
                mStorage.putString("ggl_tech", appSettings.optString("ggl_tech"))
                mStorage.apply()
                mCachedSettings.remove("ggl_tech")
            }
            mStorage.apply()
            // The token is recorded even when the data had no "ggl_tech" entry.
            metaInfo.setStorageKeyUpdateToken(
                "ggl_tech_com.dallaren.android.eb.game.GameSettings",
                baseData.getToken()
            )
        }
    }

    companion object {
        private const val VERSION = -772324503
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val GSON = Gson()
    }
}
