/*
 * A service contract for resources grouped by channel name. It covers batch and single queries, a
 * preload call, readiness and success-count checks, and lookups of cached files and folders.
 */
package com.dallaren.android.eb.store.api

import com.bytedance.news.common.service.manager.IService
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

/**
 * gecko缓存模块
 */
interface IGeckoFileStoreManager : IService {

    /**
     * 请求多个channel的资源
     */
    fun queryMultipleChannelsResource(channelList: List<String>): Completable
    /**
     * Unlike the two query methods, this one returns Unit, so the caller gets no completion or
     * error signal.
     */
    fun preloadAfterColdStartSettingLoaded(preloadChannelList: List<String>)
    fun querySingleChannelResource(channelName: String): Single<GeckoSingleQueryInfo>
    fun retrieveFirstGeckoLoadingInfo(channelName: String):
            GeckoChannelLoadingInfo
    fun getTimesOfSuccessQueryForChannel(channelName: String): Int
    fun isResourceInChannelReady(channelName: String): Single<Boolean>
    /**
     * This is the only lookup here that may return null; the folder lookup below always returns a
     * String.
     */
    fun getCacheFileByChannel(channelName: String, relativeURI: String): File?
    fun getCacheFolderByChannel(channelName: String): String
}
