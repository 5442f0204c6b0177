/*
 * Caches one audio file, copied unchanged into the audio_cache_name_ directory and named exactly
 * vid.
 */
package com.melbelor.android.edu.resourcemanager.cache.entry

import com.melbelor.android.edu.resourcemanager.ResourceCacheManager
import com.melbelor.android.edu.resourcemanager.cache.base.FileCopyCache
import java.io.File

internal class AudioCache(
    private val vid: String,
    private val convertUrl: String? = null,
) : FileCopyCache() {

    override fun getUrl(): String? {
        // When convertUrl is null, CacheEntry.preload returns null without any callback unless the
        // file is already cached.
        return convertUrl
    }

    override fun getCacheFile(): File? {
        val audioCacheDir = ResourceCacheManager.getCacheDir("audio_cache_name_")
        return if(audioCacheDir == null) null else File(audioCacheDir, vid)
    }
}
