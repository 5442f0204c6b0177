/*
 * Declares the cache settings a caller supplies: a size limit, a path and backup urls per key, a
 * cache key and an unzip method.
 */
package com.melbelor.android.edu.resourcemanager.api

interface CacheConfig {

    fun getMaxCacheSize() : Long {
        // The default limit is 1024 * 1024 * 1024 bytes, which is 1 GiB.
        return 1024L * 1024 * 1024
    }

    fun resolveCachePath(key: String): String

    fun getBackupUrls(key: String): List<String>? {
        return null
    }

    val cacheKey: String

    /**
     * description [UnzipMethod]
     */
    fun getUnzipMethod(): UnzipMethod
}
