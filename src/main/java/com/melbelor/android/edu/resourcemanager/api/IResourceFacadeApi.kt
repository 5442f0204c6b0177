/*
 * Declares the resource facade service that callers use to set up the cache, to query and trim its
 * size, and to fetch or preload class packages, audio, game media and facsimile resources as local
 * files. The fetch methods return a nullable File. The preload methods report through a
 * PreloadCallback. preloadResource returns a nullable pair that can later be passed to
 * removeDownloadListener.
 */
package com.melbelor.android.edu.resourcemanager.api

import android.content.Context
import com.bytedance.news.common.service.manager.IService
import java.io.File

interface IResourceFacadeApi : IService {

    fun init(context: Context, config: CacheConfig)

    fun clearAll()

    fun getUserCacheSize(): Long

    fun getUserCacheDirs(): List<File>

    /**
     * Ensure the cache capacity does not exceed the limit.
     */
    fun ensureCapacityIsNotFull()

    fun bindReadSession(activity: Context, classId: String, resourcePackageUrl: String)

    fun unBindReadSession(activity: Context)

    fun checkHadCacheZipFile(resourcePackageUrl: String, classId: String): Boolean

    fun fetchResource(context: Context, resourceKey: String): File?

    fun preloadResource(key: String, url: String, callback: PreloadCallback?): Pair<Int, Any?>?

    fun fetchSpecialFile(uri: String): File?

    fun preloadSpecialFile(uri: String, callback: PreloadCallback?)

    /**
     * The pair has the same shape as the (download id, listener) pair that CacheEntry.preload
     * returns.
     */
    fun removeDownloadListener(taskClue: Pair<Int, Any?>)

    /**
     * Unlike the other fetch methods, both the key and the url may be null here, and isZipFile
     * marks whether the download is an archive.
     */
    fun fetchGameMediaFile(cacheKey: String?, downloadUrl: String?, isZipFile: Boolean): File?

    fun preloadGameMediaFile(
        cacheKey: String?,
        downloadUrl: String?,
        isZipFile: Boolean,
        callback: PreloadCallback
    )

    /**
     * Download audio file by url
     */
    fun preloadAudioByUrl(vid: String, convertUrl:String?)

    fun fetchAudioByUrl(vid: String): File?

    fun fetchBySomeKey(context: Context, key: String): File?

    fun preloadFacsimileResource(compressUrl: String)

    fun fetchFacsimileResource(compressUrl: String, path: String): File?

    fun checkFacsimileResourceReady(compressUrl: String): Boolean

    fun fetchResourceFolder(classId: String, compressUrl: String): File?
}
