package com.dallaren.android.eb.store.api

import com.bytedance.news.common.service.manager.IService
import java.io.File

/**
 * 文件路径模块
 */
interface IExPath : IService {
    fun init()

    val IMAGE: String

    val LOG: String

    val MEDIA: String

    val DANCE_CACHE: String

    val MEDIA_CACHE_MAX_SIZE: Int

    val VESDK_CACHE: String

    val GAME_RESOURCE_CACHE: String

    /**
     * Returns a File, or null for a null or empty name, while the other properties hold path strings, except the Int size limit.
     */
    fun generateDirInCache(dirName: String?): File?
}
