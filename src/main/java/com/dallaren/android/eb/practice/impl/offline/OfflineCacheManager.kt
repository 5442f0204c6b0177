/*
 * Keeps one offline cache per channel for web preloading behind a lazily created singleton.
 * getOfflineCache checks a synchronized map and, on a miss, builds the cache from the channel's
 * hot-update directory. A null build is not stored, so later calls retry. Each method first
 * returns PatchProxy's result when supported.
 */
package com.dallaren.android.eb.practice.impl.offline

import android.net.Uri
import android.util.ArrayMap
import com.bytedance.falconx.c_2
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.gecko.ModelHotUpdateManager
import com.dallaren.android.log.LogDelegator
import java.io.File
import java.util.regex.Pattern

/**
 * 管理c_2
 */
class OfflineCacheManager private constructor() {

    /**
     * Holds only non-null caches.
     */
    private val channelCaches = ArrayMap<String, c_2>()

    // 匹配eb_interaction页面的url
    private val urlPattern =
        Pattern.compile("^(http|https)://([a-zA-Z0-9.-]*)/goofy/prek/eb_interaction/([a-zA-Z0-9.-]*)/")

    /**
     * 通过channel是否获取IES离线包中对应的channel的cache
     */
    fun getOfflineCache(channel: String): c_2? {
        val patchProxy = PatchProxy.proxy(arrayOf(channel), this, changeQuickRedirect, false, 8286)
        if (patchProxy.isSupported) {
            return patchProxy.result as c_2?
        }

        LogDelegator.d("WebPreload_offline", "getIESOfflineCache channel $channel")
        // Lookup and creation both run under the map lock, so concurrent callers for one channel
        // build at most one cache.
        val cache = synchronized(channelCaches) {
            var cache = channelCaches[channel]
            if (cache == null) {
                cache = createOfflineCache(channel)
                if (cache != null) {
                    channelCaches[channel] = cache
                }
            }
            cache
        }
        LogDelegator.d("WebPreload_offline", "getIESOfflineCache result $cache")

        return cache
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


        @Volatile
        private var instance: OfflineCacheManager? = null

        fun getInstance(): OfflineCacheManager? {
            val patchProxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8285)
            if (patchProxy.isSupported) {
                return patchProxy.result as OfflineCacheManager?
            }
            // Double-checked locking: the volatile field makes the unlocked check see a fully
            // built instance, and the locked recheck keeps two threads from both constructing.
            if (instance == null) {
                synchronized(OfflineCacheManager::class.java) {
                    if (instance == null) {
                        instance = OfflineCacheManager()
                    }
                }
            }
            return instance
        }
    }

    private fun createOfflineCache(channel: String): c_2? {
        val patchProxy = PatchProxy.proxy(arrayOf(channel), this, changeQuickRedirect, false, 8287)
        if (patchProxy.isSupported) {
            return patchProxy.result as c_2?
        }
        // Without a directory for the channel, nothing is built and null is returned.
        val dirPath = ModelHotUpdateManager.getDirPath(channel)
        if (dirPath != null) {
            var patterns = ArrayList<Pattern>()

            // Only eb_interaction gets the URL pattern; other channels pass an empty list.
            when(channel) {
                "eb_interaction" -> {
                    patterns.add(urlPattern)
                }
            }

            // The builder gets the application, the hot-update access key, the patterns and the
            // directory's absolute path as a Uri.
            val builder = com.bytedance.falconx.d.a(AppConfigDelegate.application)
                .dt(ModelHotUpdateManager.getAccessKey())
                .G(patterns)
                .H(listOf(Uri.parse(File(dirPath).absolutePath)))
            return c_2(builder.qq())

        }

        return null
    }

}
