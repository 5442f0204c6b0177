/*
 * Caches a class package zip, which is extracted into normal_/classId/hash. It counts as cached
 * only once its success flag file exists.
 */
package com.melbelor.android.edu.resourcemanager.cache.entry

import com.melbelor.android.edu.resourcemanager.ResourceCacheManager
import com.melbelor.android.edu.resourcemanager.cache.base.SuccessFlagCache
import com.melbelor.android.edu.resourcemanager.utils.Md5Utils
import com.melbelor.android.edu.resourcemanager.utils.UrlUtils2
import java.io.File

internal class ClassResourceCache(
    private val classId: String,
    private val compressUrl: String,
    private val backupUrls: List<String>? = null,
) : SuccessFlagCache() {

    override fun getUrl(): String {
        return compressUrl
    }

    override fun getBackupUrls(): List<String>? {
        return backupUrls
    }

    override fun getCacheFile(): File? {
        val parentFile = ResourceCacheManager.getCacheDir("normal_")
        return if(parentFile == null) null
        else {
            // The classId segment groups all packages of one class. The md5 of the prefix-stripped
            // url names one folder per package, for example normal_/abc/<md5>.
            File(parentFile, classId + "/" + Md5Utils.md5(UrlUtils2.stripUrlPrefix(compressUrl)))
        }
    }
}
