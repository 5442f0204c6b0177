/*
 * Resolves the path of a writable cache subfolder, ending in a slash, under the app's external or
 * internal cache directory. getWritableDir tries the preferred location first and falls back to
 * the other, throwing IllegalStateException when neither is writable. Both helpers create the base
 * folder and the subfolder when they are absent. They read the application from AppConfigDelegate,
 * which must already be set. Each method first consults PatchProxy and returns a supported result
 * as is.
 */
package com.bytedance.minddance.android.common.system

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.appcontext.AppConfigDelegate
import java.io.File

object CacheDirs{
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * A preferExternal of null or false tries internal first. For example, getWritableDir("img")
     * with the default returns <externalCacheDir>/img/, or <cacheDir>/img/ when external storage
     * gives null or cannot be written.
     */
    fun getWritableDir(folderName: String, preferExternal: Boolean? = true): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(folderName, preferExternal), this, changeQuickRedirect, false, 63)
        return if (proxyResult.isSupported) proxyResult.result as String else if (preferExternal == true) getExternalCacheFolder(folderName) ?: (getInternalCacheFolder(folderName) ?: throw IllegalStateException("没有任何可读写的文件夹")) else getInternalCacheFolder(folderName) ?: (getExternalCacheFolder(folderName) ?: throw IllegalStateException("没有任何可读写的文件夹"))
    }

    private fun getExternalCacheFolder(folderName: String): String? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(folderName), this, changeQuickRedirect, false, 62)
        if (proxyResult.isSupported) return proxyResult.result as String?
        else {
            // Android returns null here when shared storage is unavailable, which yields null and
            // lets the caller fall back.
            val externalCacheDir =AppConfigDelegate.application!!.externalCacheDir
            if (externalCacheDir != null) {
                if (!externalCacheDir.exists()) {
                    externalCacheDir.mkdirs()
                }

                if (externalCacheDir.exists() && externalCacheDir.canWrite()) {
                    val tmp = File(externalCacheDir.absolutePath, folderName)
                    if (!tmp.exists()) {
                        tmp.mkdirs()
                    }

                    // The trailing slash lets callers append a file name directly.
                    return tmp.absolutePath + "/"
                }
            }

            return null
        }
    }

    /**
     * Public, unlike the external variant, so callers can ask for internal storage only.
     */
    fun getInternalCacheFolder(folderName: String): String? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(folderName), this, changeQuickRedirect, false, 60)
        if (proxyResult.isSupported) return proxyResult.result as String?
        else {
            val cacheDir = AppConfigDelegate.application!!.cacheDir
            if (cacheDir != null) {
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }

                if (cacheDir.exists() && cacheDir.canWrite()) {
                    val tmp = File(cacheDir.absolutePath, folderName)
                    if (!tmp.exists()) {
                        tmp.mkdirs()
                    }

                    return tmp.absolutePath + "/"
                }
            }

            return null
        }
    }
}
