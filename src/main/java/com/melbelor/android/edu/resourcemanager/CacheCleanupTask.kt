/*
 * Runnable that trims the "normal_" cache directory by deleting its oldest subfolders while the
 * directory exceeds ResourceCacheManager.maxCacheBytes and holds at least three entries.
 */
package com.melbelor.android.edu.resourcemanager

internal object CacheCleanupTask : Runnable {
    override fun run() {
        // 检测普通缓存目录是否超限 并移除老文件夹
        ResourceCacheManager.trimCacheDir(
            ResourceCacheManager.getCacheDir("normal_"),
            3,
            ResourceCacheManager.maxCacheBytes
        )
    }
}
