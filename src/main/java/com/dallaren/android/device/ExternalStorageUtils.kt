/*
 * Resolves and creates storage directories for the app, preferring shared external storage and
 * falling back to internal or fixed paths. A five-second cache of the storage state feeds the
 * mounted check, which every external path decision goes through. Path builders chain downward:
 * the storage root, then the per-package cache or files folder, then a sub-folder, with directory
 * creation attempted at each step. Permission and free-space checks sit beside these and return
 * plain booleans or a byte count.
 */
package com.dallaren.android.device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import com.dallaren.android.log.LogDelegator
import java.io.File
import java.io.IOException
import kotlin.jvm.JvmStatic

object ExternalStorageUtils {
    private const val TAG = "ExternalStorageUtils"
    private const val ANDROID_DATA_PACKAGE_PATH = "/Android/data/"

    /**
     * Cached result and read time of the storage-state query; both are shared by every caller and
     * updated without synchronization.
     */
    private var sLastExternalStorageState: String? = null
    private var sLastGetExternalStorageStateTime: Long = -1

    @JvmStatic
    fun isExternalStorageMounted(): Boolean {
        return Environment.MEDIA_MOUNTED == safeGetExternalStorageState()
    }

    /**
     * The cache is used only while the stored state is non-empty and younger than 5000 ms. The
     * timestamp is written before the query, so a throwing query still moves it. On a throw the
     * method returns its initial value, which never equals MEDIA_MOUNTED, so the storage counts as
     * unmounted.
     */
    private fun safeGetExternalStorageState(): String? {
        var result: String? = ""
        // cache the state for 5 seconds
        if (!TextUtils.isEmpty(sLastExternalStorageState)
            && System.currentTimeMillis() - sLastGetExternalStorageStateTime < 5000
        ) {
            return sLastExternalStorageState
        }
        try {
            sLastGetExternalStorageStateTime = System.currentTimeMillis()
            sLastExternalStorageState = Environment.getExternalStorageState()
            result = sLastExternalStorageState
        } catch (t: Throwable) {
        }
        return result
    }

    @JvmStatic
    fun getSDCardPath(): String {
        return getSDCard().absolutePath
    }

    /**
     * Falls back to the fixed "/sdcard/" directory when storage is unmounted or the platform call
     * throws, so callers always get a non-null File.
     */
    private fun getSDCard(): File {
        return (if (isExternalStorageMounted()) {
            try {
                Environment.getExternalStorageDirectory()
            } catch (t: Throwable) {
                null
            }
        } else null) ?: File("/sdcard/")
    }

    @JvmStatic
    fun getExternalStorageMainDir(mainDir: String): String {
        // An empty name selects the storage root itself rather than a sub-folder; in both cases
        // the directory is created if it is missing.
        val dir: File = if (!TextUtils.isEmpty(mainDir)) {
            File(getSDCardPath(), mainDir)
        } else {
            getSDCard()
        }
        ensureDir(dir)
        return dir.absolutePath
    }

    /**
     * Builds the root, "/Android/data/", the package name and "/cache/"; with the fallback root
     * and package com.example this is "/sdcard/Android/data/com.example/cache/". The trailing
     * slash is kept in the returned string.
     */
    @JvmStatic
    fun getSDCardCachePath(context: Context) =
        "${getSDCardPath()}${ANDROID_DATA_PACKAGE_PATH}${context.packageName}/cache/".also {
            ensureDir(it)
        }

    @JvmStatic
    fun getSDCardCacheDirFile(context: Context, subPath: String): File {
        val cachePath = getSDCardCachePath(context)
        val cacheDirFile = File(cachePath, subPath)
        ensureDir(cacheDirFile)
        return cacheDirFile.absoluteFile
    }

    /**
     * @param context can not be null
     * @param subPath can not be null
     */
    @JvmStatic
    fun getSDCardCachePath(context: Context, subPath: String): String {
        val cacheDirFile = getSDCardCacheDirFile(context, subPath)
        return cacheDirFile.absolutePath
    }

    @JvmStatic
    fun getSDCardFilesPath(context: Context) =
        "${getSDCardPath()}${ANDROID_DATA_PACKAGE_PATH}${context.packageName}/files/".also {
            ensureDir(it)
        }

    /**
     * @return the directory in external storage cache, or internal storage cache
     * if external storage is not mounted
     */
    @JvmStatic
    fun getCacheDirectory(context: Context): File {
        return getCacheDirectory(context, true)
    }

    /**
     * @param preferExternal whether prefer external storage, if false, only use internal storage
     * @return return the directory in external storage cache, or internal storage cache
     * if external storage is not mounted
     */
    @JvmStatic
    fun getCacheDirectory(context: Context, preferExternal: Boolean): File {
        var appCacheDir: File? = null
        if (preferExternal && isExternalStorageMounted()
            && hasWriteExternalStoragePermission(context)
        ) {
            appCacheDir = getExternalCacheDir(context)
        }
        if (appCacheDir == null) {
            appCacheDir = context.cacheDir
        }
        if (appCacheDir == null) {
            val cacheDirPath = "/data/data/" + context.packageName + "/cache/"
            appCacheDir = File(cacheDirPath)
        }
        return appCacheDir
    }

    @JvmStatic
    fun getIndividualCacheDirectory(context: Context, dirName: String): File {
        val cacheDirectory = getCacheDirectory(context)
        val individualDir = File(cacheDirectory, dirName)
        // mkdir creates only one level; if that fails, the shared cache directory is returned
        // instead, so callers cannot tell whether they got their own folder.
        return if (individualDir.exists() || individualDir.mkdir()) individualDir else cacheDirectory
    }

    /**
     * Returns null only when the directory is missing and cannot be created, which makes
     * getCacheDirectory fall through to internal storage.
     */
    private fun getExternalCacheDir(context: Context): File? {
        val dataDir = File(getSDCardCachePath(context))
        if (!dataDir.exists() && !dataDir.mkdirs()) {
            return null
        }
        // The .nomedia file is created when it is missing; failing to create it is ignored.
        try {
            File(dataDir, ".nomedia").createNewFile()
        } catch (e: IOException) {
        }
        return dataDir
    }

    /*-------------------Permission check-------------------*/
    fun hasWriteExternalStoragePermission(context: Context): Boolean {
        val perm =
            context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return perm == PackageManager.PERMISSION_GRANTED
    }

    /**
     * On KitKat and later this returns true without any check; only older versions query the
     * permission and log the result.
     */
    fun hasAppSpecDirWritePermission(context: Context): Boolean {
        //系统版本 < 19 才需要检测外部目录权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true
        }
        val perm =
            context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val result = perm == PackageManager.PERMISSION_GRANTED
        LogDelegator.i(TAG, "[hasWriteExternalStoragePermission: $result]")
        return result
    }

    /*-------------------Space Check-------------------*/
    /**
     * @return 获取外部存储卡剩余可用空间, 需要WRITE_EXTERNAL_STORAGE权限
     * -1: 没有获取到
     */
    fun getAvailableExternalStorageSize(context: Context): Long {
        // Returns -1 unless storage is mounted and the check above passes; otherwise free bytes
        // are block size times available blocks, e.g. 4096 × 1000 = 4,096,000.
        var availableSize: Long = -1
        if (isExternalStorageMounted() && hasAppSpecDirWritePermission(context)) {
            val stat = StatFs(Environment.getExternalStorageDirectory().path)
            availableSize = stat.blockSizeLong * stat.availableBlocksLong
        }
        return availableSize
    }

    private fun ensureDir(path: String) {
        if (TextUtils.isEmpty(path)) return
        ensureDir(File(path))
    }

    /**
     * A false return from mkdirs and any exception are both ignored, so callers must not assume
     * the directory exists afterwards.
     */
    private fun ensureDir(file: File?) {
        if (file != null && !file.exists()) {
            try {
                file.mkdirs()
            } catch (e: Exception) {
                //ignore
            }
        }
    }
}
