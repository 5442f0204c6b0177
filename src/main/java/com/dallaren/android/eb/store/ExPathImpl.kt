/*
 * Supplies cache directory paths resolved through CacheDirResolver and creates a fixed set of them
 * on construction. The path getters resolve again on every read, while the constructor snapshots
 * six of them into a list that init() walks, making any missing directory with mkdirs.
 * generateDirInCache only builds a File for a named subdirectory and does not create it.
 */
package com.dallaren.android.eb.store

import com.dallaren.android.eb.store.api.IExPath
import com.dallaren.android.eb.store.util.CacheDirResolver
import java.io.File

class ExPathImpl : IExPath {
    private val pathList = mutableListOf<String>()

    init {
        pathList.add(IMAGE)
        pathList.add(LOG)
        pathList.add(MEDIA)
        pathList.add(VESDK_CACHE)
        pathList.add(DANCE_CACHE)
        pathList.add(GAME_RESOURCE_CACHE)

        init()
    }

    override val IMAGE: String
        get() = CacheDirResolver.resolveDir("img")

    override val LOG: String
        get() = CacheDirResolver.resolveDir("log")

    override val MEDIA: String
        get() = CacheDirResolver.resolveDir("media")

    override val VESDK_CACHE: String
        get() = CacheDirResolver.resolveDir("vesdk")

    override val DANCE_CACHE: String
        get() = CacheDirResolver.resolveDir("dance")

    override val GAME_RESOURCE_CACHE: String
        get() = CacheDirResolver.resolveCacheDir("game_res", false)

    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, which fits in an Int.
     */
    override val MEDIA_CACHE_MAX_SIZE: Int
        get() = 500 * 1024 * 1024 // 500mb

    override fun init() {
        pathList.forEach { dir ->
            val tmpDir = File(dir)
            if (!tmpDir.exists()) {
                tmpDir.mkdirs()
            }
        }
    }

    override fun generateDirInCache(dirName: String?): File? {
        return dirName?.takeIf { it.isNotEmpty() }?.let { File(CacheDirResolver.resolveDir(it)) }
    }
}
