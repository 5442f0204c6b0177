/*
 * Clears caches in a fixed order. It first calls the resource facade (skipped if no implementation
 * is found), then each CacheManager directory, then the video engine.
 */
package com.dallaren.android.eb.mine.cache

import com.bytedance.news.common.service.manager.ext.impl
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import com.ss.ttvideoengine.TTVideoEngine
import java.io.File

object ClearCacheAction: () -> Unit {

    override fun invoke() {

        impl(IResourceFacadeApi::class)?.clearAll()

        for (cacheDir in CacheManager.cacheDirs) {
            // A failed deletion does not stop the loop; the remaining directories are still tried.
            val result = CacheUtil.deleteDir(File(cacheDir))
            if(!result) {
                continue
            }
        }
        for (cacheSizeListener in CacheManager.sizeProviders) {
        }
        TTVideoEngine.clearAllCaches()
    }
}
