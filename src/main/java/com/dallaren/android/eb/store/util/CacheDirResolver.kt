/*
 * Resolves a named cache subfolder to an absolute path ending in "/", trying the app's external
 * cache or its internal cache first and falling back to the other. Both lookups follow the same
 * steps: create the base cache folder if it is missing, require it to exist and be writable, then
 * create the named subfolder inside it. Each of the three methods first calls PatchProxy with the
 * shared changeQuickRedirect, and when the proxy result is supported it returns that result
 * instead of running its own body.
 */
package com.dallaren.android.eb.store.util

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.appcontext.AppConfigDelegate
import java.io.File

/**
 * 按优先顺序查找可读写的缓存文件夹
 */
object CacheDirResolver {
    /**
     * Passed to PatchProxy on every call of the three methods below.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Only an exact true takes the external-first branch, so false and null both try internal
     * first. If neither folder is usable, it throws IllegalStateException. Example: with
     * findExternal left at true and externalCacheDir null, getExternalCacheDir2 returns null and
     * the internal path is returned instead.
     */
    fun resolveCacheDir(cacheDirName: String, findExternal: Boolean? = true): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(cacheDirName, findExternal), this, changeQuickRedirect, false, 8879)
        return if (result.isSupported) {
            result.result as String
        } else {
            var cacheDir: String?
            if (findExternal == true) {
                cacheDir = getExternalCacheDir2(cacheDirName)
                if (cacheDir == null) {
                    cacheDir = getInternalCacheDir(cacheDirName)
                    if (cacheDir == null) {
                        throw IllegalStateException("没有任何可读写的文件夹")
                    }
                }
            } else {
                cacheDir = getInternalCacheDir(cacheDirName)
                if (cacheDir == null) {
                    cacheDir = getExternalCacheDir2(cacheDirName)
                    if (cacheDir == null) {
                        throw IllegalStateException("没有任何可读写的文件夹")
                    }
                }
            }
            // Not null here, because every path that leaves cacheDir null has already thrown.
            cacheDir
        }
    }

    /** The folder of that name in the external cache, else in the internal one. */
    fun resolveDir(cacheDirName: String): String = resolveCacheDir(cacheDirName)

    /**
     * Returns null when the app's cache folder is null, or is still missing or unwritable after
     * mkdirs. Otherwise it returns the subfolder path with a trailing slash, e.g. cacheDirName
     * "img" gives "<cacheDir>/img/".
     */
    fun getInternalCacheDir(cacheDirName: String): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(cacheDirName), this, changeQuickRedirect, false, 8877)
        return if (result.isSupported) {
            result.result as String?
        } else {
            var cacheDir: String? = null
            val dir = AppConfigDelegate.getApplication().cacheDir
            if (dir != null) {
                if (!dir.exists()) {
                    // Created first so that the exists and canWrite check below can pass on a
                    // fresh install.
                    dir.mkdirs()
                }
                if (dir.exists() && dir.canWrite()) {
                    val file = File(dir.absolutePath, cacheDirName)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    // The trailing "/" means callers can append a file name directly.
                    cacheDir = file.absolutePath + "/"
                }
            }
            cacheDir
        }
    }

    /**
     * Same steps as getInternalCacheDir but on externalCacheDir, which Android returns as null
     * when shared storage is unavailable.
     */
    private fun getExternalCacheDir2(cacheDirName: String): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(cacheDirName), this, changeQuickRedirect, false, 8878)
        return if (result.isSupported) {
            result.result as String?
        } else {
            var cacheDir: String? = null
            val dir = AppConfigDelegate.getApplication().externalCacheDir
            if (dir != null) {
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                if (dir.exists() && dir.canWrite()) {
                    val file = File(dir.absolutePath, cacheDirName)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    cacheDir = file.absolutePath + "/"
                }
            }
            cacheDir
        }
    }
}
