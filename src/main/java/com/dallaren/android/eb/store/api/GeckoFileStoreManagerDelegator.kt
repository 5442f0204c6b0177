/*
 * A singleton that implements IGeckoFileStoreManager by handing every call to the implementation
 * that impl resolves. It lets callers query channel resources, check whether they are ready, and
 * locate cached files without a service lookup of their own. The Completable and Single it returns
 * come straight from the delegate, so the delegate decides their threading, caching and error
 * behaviour.
 */
package com.dallaren.android.eb.store.api

import com.bytedance.news.common.service.manager.ext.impl
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

object GeckoFileStoreManagerDelegator : IGeckoFileStoreManager {

    /**
     * The lookup runs once, when the object initializes, and a null result makes the !! throw at
     * that first access.
     */
    private val delegate =
        impl(IGeckoFileStoreManager::class)!!

    override fun getCacheFileByChannel(channelName: String, relativeURI: String): File? {
        return delegate.getCacheFileByChannel(channelName, relativeURI)
    }

    override fun getCacheFolderByChannel(channelName: String): String {
        return delegate.getCacheFolderByChannel(channelName)
    }

    override fun getTimesOfSuccessQueryForChannel(channelName: String): Int {
        return delegate.getTimesOfSuccessQueryForChannel(channelName)
    }

    /**
     * The delegate's Single is returned unchanged, and no work starts until a caller subscribes.
     */
    override fun isResourceInChannelReady(channelName: String): Single<Boolean> {
        return delegate.isResourceInChannelReady(channelName)
    }

    override fun preloadAfterColdStartSettingLoaded(preloadChannelList: List<String>) {
        delegate.preloadAfterColdStartSettingLoaded(preloadChannelList)
    }

    override fun queryMultipleChannelsResource(channelList: List<String>): Completable {
        return delegate.queryMultipleChannelsResource(channelList)
    }

    override fun querySingleChannelResource(channelName: String): Single<GeckoSingleQueryInfo> {
        return delegate.querySingleChannelResource(channelName)
    }

    override fun retrieveFirstGeckoLoadingInfo(channelName: String): GeckoChannelLoadingInfo {
        return delegate.retrieveFirstGeckoLoadingInfo(channelName)
    }

}
