/*
 * Singleton entry point for resource caching. init must run first, because most methods read the
 * lateinit resourceFacadeConfig and would throw otherwise. Each call builds a short-lived cache
 * entry object (class package, facsimile, audio, or game file or folder) keyed by a path from
 * resolveCachePath, then either starts a preload or reads cachedFile. Read sessions tie a Context
 * to a class package so that fetchResource can find files by key, and cache trimming runs on the
 * RxJava computation scheduler.
 */
package com.melbelor.android.edu.resourcemanager

import android.content.Context
import android.system.Os
import com.melbelor.android.edu.resourcemanager.api.CacheConfig
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import com.melbelor.android.edu.resourcemanager.api.PreloadCallback
import com.melbelor.android.edu.resourcemanager.cache.entry.AudioCache
import com.melbelor.android.edu.resourcemanager.cache.entry.ClassResourceCache
import com.melbelor.android.edu.resourcemanager.cache.entry.FacsimileCache
import com.melbelor.android.edu.resourcemanager.cache.entry.GameFileCache
import com.melbelor.android.edu.resourcemanager.cache.entry.GameFolderCache
import com.melbelor.android.edu.resourcemanager.cache.entry.GameHashedFileCache
import com.melbelor.android.edu.resourcemanager.utils.FileUtils
import com.melbelor.android.edu.resourcemanager.utils.ZipExtractor
import com.ss.android.socialbase.downloader.depend.IDownloadListener
import com.ss.android.socialbase.downloader.downloader.Downloader
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

object ResourceManagerFacade : IResourceFacadeApi {

    private const val GAME_MEDIA_PATH_PREFIX = "g_"

    /**
     * One session per context; binding again replaces it, and the entry stays until
     * unBindReadSession removes it.
     */
    private val resourceSessionMap = hashMapOf<Context, ReadSession>()

    /**
     * Static accessor for Java callers that returns this object.
     */
    @JvmStatic
    fun getInst() = this

    private lateinit var appContext: Context

    /**
     * Written by FacsimilePreloadTask on a computation thread and read by preloadFacsimileResource
     * on the caller's thread, so the field is volatile.
     */
    @Volatile
    internal var hasCheckFacsimile = false

    internal lateinit var resourceFacadeConfig: CacheConfig

    /** Whether init has run. */
    internal val isInitialized get() = ::resourceFacadeConfig.isInitialized

    /**
     * Sets the ResourceCacheManager fields before any cache directory is requested, and the
     * cacheKey becomes the subdirectory under filesDir.
     */
    override fun init(context: Context, config: CacheConfig) {
        appContext = context.applicationContext
        resourceFacadeConfig = config
        ResourceCacheManager.apply {
            this.context = context.applicationContext
            maxCacheBytes = config.getMaxCacheSize()
            cacheSubDir = config.cacheKey
        }
        Schedulers.computation().scheduleDirect(DownloaderInitTask(context))
        ZipExtractor.unzipMethod = config.getUnzipMethod()
    }

    override fun bindReadSession(activity: Context, classId: String, resourcePackageUrl: String) {
        // An empty id or URL is ignored, leaving any earlier session for this context in place.
        if (classId.isNullOrEmpty() || resourcePackageUrl.isNullOrEmpty()) return
        resourceSessionMap[activity] = ReadSession(
            classId,
            resourceFacadeConfig.resolveCachePath(resourcePackageUrl)
        )
    }

    override fun unBindReadSession(activity: Context) {
        resourceSessionMap.remove(activity)
    }

    /**
     * Returns whatever ClassResourceCache.preload returns; that pair can later go to
     * removeDownloadListener.
     */
    override fun preloadResource(
        classId: String,
        mediaUrl: String,
        listener: PreloadCallback?
    ): Pair<Int, Any?>? {
        val backupUrls = resourceFacadeConfig.getBackupUrls(mediaUrl)
        // Downloads the CDN address of the key, as bindReadSession and fetchResource look it up.
        val classResCache = ClassResourceCache(classId, resourceFacadeConfig.resolveCachePath(mediaUrl), backupUrls)
        return classResCache.preload(listener)
    }

    /**
     * Does nothing unless the pair's second element is an IDownloadListener; the first element is
     * used as the task id.
     */
    override fun removeDownloadListener(taskClue: Pair<Int, Any?>) {
        val clueObj = taskClue
        if (clueObj.second is IDownloadListener) {
            val taskId = clueObj.first
            val listener = clueObj.second as IDownloadListener
            Downloader.getInstance(appContext).removeSubThreadListener(taskId, listener)
        }
    }

    /**
     * Returns null when no session is bound for this context or the class folder is not cached.
     * Slashes in the key become underscores, so "img/a.png" is looked up as "img_a.png", and a
     * 41-byte file is returned.
     */
    override fun fetchResource(context: Context, resourceKey: String): File? {
        val curSession = resourceSessionMap[context] ?: return null
        val classResCache = ClassResourceCache(curSession.classId, curSession.compressUrl)
        val cacheDir = classResCache.cachedFile ?: return null
        val resFile = File(cacheDir, resourceKey.replace("/", "_"))
        // 小于等于 40 字节的文件视为无效文件
        return if (resFile.exists() && Os.stat(resFile.absolutePath).st_size > 40L) {
            resFile
        } else {
            null
        }
    }

    /**
     * compressUrl is used as given and is not passed through resolveCachePath as in
     * checkHadCacheZipFile.
     */
    override fun fetchResourceFolder(classId: String, compressUrl: String): File? {
        val classResCache = ClassResourceCache(classId, compressUrl)
        return classResCache.cachedFile
    }

    override fun checkHadCacheZipFile(resourcePackageUrl: String, classId: String): Boolean {
        val classResCache = ClassResourceCache(
            classId,
            resourceFacadeConfig.resolveCachePath(resourcePackageUrl)
        )
        return classResCache.isCached()
    }

    /**
     * While hasCheckFacsimile is false, each call schedules a trim and preload task, so several
     * calls made before the first task finishes each schedule one. After that, calls preload on
     * the calling thread and skip trimming.
     */
    override fun preloadFacsimileResource(compressUrl: String) {
        val cachePath = resourceFacadeConfig.resolveCachePath(compressUrl)
        if (!hasCheckFacsimile) {
            Schedulers.computation().scheduleDirect(
                FacsimilePreloadTask(cachePath, compressUrl)
            )
        } else {
            FacsimileCache(
                cachePath,
                resourceFacadeConfig.getBackupUrls(compressUrl)
            ).preload()
        }
    }

    /**
     * path is relative to the cached facsimile folder; the return inside apply exits the function
     * only when the file exists.
     */
    override fun fetchFacsimileResource(compressUrl: String, path: String): File? {
        val zipCacheFacsimile = FacsimileCache(resourceFacadeConfig.resolveCachePath(compressUrl))
        zipCacheFacsimile.cachedFile?.apply {
            File(this, path).apply {
                if (this.exists()) {
                    return this
                }
            }
        }
        return null
    }

    override fun checkFacsimileResourceReady(compressUrl: String): Boolean {
        val cachePath = resourceFacadeConfig.resolveCachePath(compressUrl)
        return FacsimileCache(cachePath).isCached()
    }

    /**
     * The audio entry is keyed by vid, and convertUrl may be null.
     */
    override fun preloadAudioByUrl(vid: String, convertUrl: String?) {
        AudioCache(vid, convertUrl).preload()
    }

    override fun fetchAudioByUrl(vid: String): File? {
        return AudioCache(vid).cachedFile
    }

    /**
     * Looks in the current read session first, then treats the same key as an audio vid.
     */
    override fun fetchBySomeKey(context: Context, key: String): File? {
        var someKeyRes = fetchResource(context, key)
        if (someKeyRes == null) {
            someKeyRes = fetchAudioByUrl(key)
        }
        return someKeyRes
    }

    override fun preloadSpecialFile(downloadUrl: String, listener: PreloadCallback?) {
        val cachePath = resourceFacadeConfig.resolveCachePath(downloadUrl)
        GameHashedFileCache(cachePath, resourceFacadeConfig.getBackupUrls(downloadUrl)).preload(listener)
    }

    /**
     * One leading slash is removed before resolving, so "/a/b.js" becomes "a/b.js"; the lookup
     * passes no backup URLs.
     */
    override fun fetchSpecialFile(uri: String): File? {
        val finalUri = if (uri.startsWith("/")) uri.substring(1) else uri

        val normalCache = GameHashedFileCache(resourceFacadeConfig.resolveCachePath(finalUri))
        return normalCache.cachedFile
    }

    /**
     * A null downloadUrl becomes an empty string before resolving, and a null mediaKey becomes
     * "g_null" through string concatenation. isZip picks a folder cache or a single-file cache.
     */
    override fun preloadGameMediaFile(mediaKey: String?, downloadUrl: String?, isZip: Boolean, listener: PreloadCallback) {
        val norDownloadUrl = resourceFacadeConfig.resolveCachePath(downloadUrl.orEmpty())
        if (isZip) GameFolderCache(
            GAME_MEDIA_PATH_PREFIX + mediaKey, norDownloadUrl, resourceFacadeConfig.getBackupUrls(downloadUrl.orEmpty())
        ).preload(listener)
        else GameFileCache(
            GAME_MEDIA_PATH_PREFIX + mediaKey, norDownloadUrl, resourceFacadeConfig.getBackupUrls(downloadUrl.orEmpty())
        ).preload(listener)
    }

    /**
     * Finds the entry preloadGameMediaFile stored only when given the same key, URL and zip flag.
     */
    override fun fetchGameMediaFile(cacheKey: String?, downloadUrl: String?, isZipFile: Boolean): File? {
        val norDownloadUrl = resourceFacadeConfig.resolveCachePath(downloadUrl.orEmpty())
        return if (isZipFile) {
            GameFolderCache(
                GAME_MEDIA_PATH_PREFIX + cacheKey, norDownloadUrl, resourceFacadeConfig.getBackupUrls(downloadUrl.orEmpty())
            ).cachedFile
        } else {
            GameFileCache(
                GAME_MEDIA_PATH_PREFIX + cacheKey, norDownloadUrl, resourceFacadeConfig.getBackupUrls(downloadUrl.orEmpty())
            ).cachedFile
        }
    }

    /**
     * Returns at once; the cleanup runs on the computation scheduler after 2000 ms.
     */
    override fun ensureCapacityIsNotFull() {
        Schedulers.computation().scheduleDirect(CacheCleanupTask, 2000L, TimeUnit.MILLISECONDS)
    }

    override fun getUserCacheDirs(): List<File> = ResourceCacheManager.getUserCacheDirs()

    /**
     * Sums the sizes of the five user cache folders, creating any that are missing; the result is
     * 0 while no context is set.
     */
    override fun getUserCacheSize(): Long = ResourceCacheManager.getUserCacheDirs().map { FileUtils.getTotalSize(it) }.sum()

    /**
     * Fetching the list creates the folders first and then deletes each one recursively, ignoring
     * the Boolean results; getCacheDir recreates them on the next access.
     */
    override fun clearAll() {
        ResourceCacheManager.getUserCacheDirs()
            .map { it.deleteRecursively() }
    }
}
