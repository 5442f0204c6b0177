/*
 * Implements EfDancerSettings by reading one JSON string from mStorage, parsing it with Gson into
 * an EfDancerConfig and keeping the parsed object in memory. The getter looks in the in-memory
 * cache first and then in mStorage. When the key is absent or parsing fails, it falls back to a
 * default built from EfDancerConfigProvider. updateSettings writes new "ggl_cn_course" JSON into
 * mStorage and drops the cached object, so the next read parses the fresh value. When
 * updateSettings gets null, it may instead load data from the local store, steered by a version
 * number and flags kept per settings key. Each overridden member first offers the call to
 * PatchProxy and returns that result when it reports support.
 */
package com.dallaren.android.eb.dancer

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.api.SettingsData as e
import com.bytedance.news.common.settings.api.Storage as h
import com.bytedance.news.common.settings.api.exposed.ExposedManager as a
import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.news.common.settings.internal.InstanceCache as b
import com.bytedance.news.common.settings.internal.InstanceCreator as c
import com.bytedance.news.common.settings.internal.LocalCache as d
import com.bytedance.news.common.settings.internal.MetaInfo as f
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * mStorage may be null; then the getter always builds a default and updateSettings stores nothing.
 */
class `EfDancerSettings$$Impl`(private var mStorage: h?) : EfDancerSettings {

    private val mStickySettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()

    private val mTransientSettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()

    /**
     * Holds the parsed config under "ggl_cn_course". updateSettings removes the entry whenever it
     * stores new JSON, so a stale object is never returned after an update.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()
    /**
     * Built in init; it can create only EfDancerConfigProvider and returns null for any other
     * class.
     */
    private val mInstanceCreator: c

    /**
     * Each read is reported to it through markExposed, and updateSettings asks it whether
     * isUseOneSpForAppSettings applies.
     */
    private var mExposedManager: a

    /**
     * Stays null if ServiceManager has no IEnsure service, and every report uses a safe call, so
     * failures are then silent.
     */
    private var iEnsure: IEnsure? = null

    override val efDancerSettings: EfDancerConfig?
        get() {
            // If PatchProxy reports support, its result replaces the whole lookup below.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 2926)
            if (result.isSupported) {
                return result.result as EfDancerConfig?
            }
            // Exposure is marked before any lookup, so cached reads are counted too.
            mExposedManager.markExposed("ggl_cn_course")
            var config: EfDancerConfig?
            if (mCachedSettings.containsKey("ggl_cn_course")) {
                config = mCachedSettings["ggl_cn_course"] as EfDancerConfig?
                if (config == null) {
                    config = b.obtain(EfDancerConfigProvider::class.java, mInstanceCreator).create()
                    iEnsure?.ensureNotReachHere("value == null ggl_cn_course")
                }
            } else {
                val mStorage = this.mStorage
                // Reads and parses the stored string only on a cache miss. A parse exception falls
                // back to the provider's default and reports the raw string.
                if (mStorage != null && mStorage.contains("ggl_cn_course")) {
                    val string = mStorage.getString("ggl_cn_course")
                    config = try {
                        // The anonymous TypeToken gives Gson the full target type for
                        // deserialising.
                        GSON.fromJson<EfDancerConfig>(string, object : TypeToken<EfDancerConfig>() {}.type)
                    } catch (e: Exception) {
                        val defaultConfig =
                            b.obtain(EfDancerConfigProvider::class.java, mInstanceCreator).create()
                        iEnsure?.ensureNotReachHere(e, "gson from json error$string")
                        e.printStackTrace()
                        defaultConfig
                    }
                } else {
                    config = b.obtain(EfDancerConfigProvider::class.java, mInstanceCreator).create()
                }
                // Both parsed values and defaults are cached. For example, with no stored key the
                // default is cached and returned on later reads until updateSettings removes it. A
                // null result is not cached, so the next read tries mStorage again.
                if (config != null) {
                    this.mCachedSettings["ggl_cn_course"] = config
                } else {
                    config = b.obtain(EfDancerConfigProvider::class.java, mInstanceCreator).create()
                    iEnsure?.ensureNotReachHere("value == null key = ggl_cn_course")
                }
            }
            return config
        }

    init {
        // Must be assigned before the getter runs, because every default goes through b.obtain
        // with this creator.
        this.mInstanceCreator = object : c {

            private var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun <T> create(cls: Class<T>): T? {
                val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(cls),
                    this,
                    changeQuickRedirect,
                    false,
                    2928
                )
                if (result.isSupported) {
                    return result.result as T?
                }
                return if (cls == EfDancerConfigProvider::class.java) {
                    EfDancerConfigProvider() as T
                } else null
            }
        }
        this.mExposedManager = a.getInstance(GlobalConfig.getContext())
        this.iEnsure = ServiceManager.getService(IEnsure::class.java)
    }

    override fun updateSettings(settingsData: e?) {
        var data: e? = settingsData
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    data
                ),
                this,
                changeQuickRedirect,
                false,
                2927
            ).isSupported
        ) {
            return
        }
        // Per-key version, update and migration flags are read from and written to this instance.
        val instance = f.getInstance(GlobalConfig.getContext())
        // A null argument means no fresh data was pushed; one of the three branches below may load
        // it from the local store instead.
        if (data == null) {
            // On a version mismatch, local data is loaded and VERSION is recorded. In one-SP mode
            // the version is recorded only if data was found, so a failed load is retried on the
            // next call.
            if (VERSION != instance.getSettingsVersion("ggl_cn_course_com.dallaren.android.eb.dancer.EfDancerSettings")) {
                val localStore = d.getInstance(GlobalConfig.getContext())
                val storeKey = ""
                data = localStore.getLocalSettingsData(storeKey)
                try {
                    if (this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (data != null) {
                            instance.setSettingsVersion("ggl_cn_course_com.dallaren.android.eb.dancer.EfDancerSettings", VERSION)
                        }
                    } else {
                        instance.setSettingsVersion("ggl_cn_course_com.dallaren.android.eb.dancer.EfDancerSettings", VERSION)
                    }
                } catch (throwable: Throwable) {
                    if (data != null) {
                        instance.setSettingsVersion("ggl_cn_course_com.dallaren.android.eb.dancer.EfDancerSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error")
                }
            } else if (!instance.needUpdate("ggl_cn_course_com.dallaren.android.eb.dancer.EfDancerSettings", "")) {
                try {
                    if (data == null && this.mExposedManager.isUseOneSpForAppSettings()) {
                        if (!instance.isOneSpMigrateDone("ggl_cn_course_com.dallaren.android.eb.dancer.EfDancerSettings")) {
                            val localStore = d.getInstance(GlobalConfig.getContext())
                            val storeKey = ""
                            data = localStore.getLocalSettingsData(storeKey)
                            instance.setOneSpMigrateDone("ggl_cn_course_com.dallaren.android.eb.dancer.EfDancerSettings")
                        }
                    }
                } catch (throwable: Throwable) {
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error")
                }
            } else {
                val localStore = d.getInstance(GlobalConfig.getContext())
                val storeKey = ""
                data = localStore.getLocalSettingsData(storeKey)
            }
        }
        val storage = this.mStorage
        // The value is written only if the JSON contains the key, but apply and the update token
        // happen for any non-null data. This records the token even when this key was absent.
        if (data != null && storage != null) {
            val json: JSONObject? = data.getAppSettings()
            if (json != null && json.has("ggl_cn_course")) {
                storage.putString("ggl_cn_course", json.optString("ggl_cn_course"))
                mCachedSettings.remove("ggl_cn_course")
            }
            storage.apply()
            instance.setStorageKeyUpdateToken("ggl_cn_course_com.dallaren.android.eb.dancer.EfDancerSettings", data.getToken())
        }
    }

    companion object {

        private val GSON: Gson = Gson()
        /**
         * Compared with the version stored for this key; a mismatch triggers the reload branch in
         * updateSettings.
         */
        private const val VERSION: Int = -791110276

        /**
         * Passed to every PatchProxy.proxy call in this class and in its instance creator.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
