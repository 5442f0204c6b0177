package com.dallaren.android.eb.store.api

import com.bytedance.news.common.service.manager.IService
import java.io.File

/**
 * 文件路径模块
 */
interface IExPath : IService {
    fun init()

    fun getIMAGE(): String

    fun getLOG(): String

    fun getMEDIA(): String

    fun getDANCE_CACHE(): String

    fun getMEDIA_CACHE_MAX_SIZE(): Int

    fun getVESDK_CACHE(): String

    fun getGAME_RESOURCE_CACHE(): String

    /**
     * Returns a File, while the other getters return path strings, except the Int size limit.
     */
    fun generateDirInCache(dirName: String): File
}
