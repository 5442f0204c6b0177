/*
 * Runnable scheduled by preloadFacsimileResource: it trims the facsimile cache directory (10-entry
 * threshold), preloads one facsimile package with its backup URLs, and then sets hasCheckFacsimile
 * so later requests preload directly instead of scheduling this task.
 */
package com.melbelor.android.edu.resourcemanager

import com.melbelor.android.edu.resourcemanager.cache.entry.FacsimileCache

internal class FacsimilePreloadTask(
    private val cachePath: String?,
    private val compressUrl: String
) : Runnable {
    override fun run() {
        // 检测仿真阅读缓存目录是否超限 并移除老文件夹
        ResourceCacheManager.trimCacheDir(
            ResourceCacheManager.getCacheDir("facsimile_preload_res_"),
            10,
            ResourceCacheManager.maxCacheBytes
        )
        FacsimileCache(
            cachePath,
            ResourceManagerFacade.resourceFacadeConfig.getBackupUrls(compressUrl)
        ).preload()
        // Set only after preload returns, so if preload throws the flag stays false and the next
        // request schedules a fresh trim and preload.
        ResourceManagerFacade.hasCheckFacsimile = true
    }
}
