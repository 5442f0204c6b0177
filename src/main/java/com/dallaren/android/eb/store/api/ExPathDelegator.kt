package com.dallaren.android.eb.store.api

import com.bytedance.news.common.service.manager.ext.impl
import java.io.File

object ExPathDelegator : IExPath {

    /**
     * Looked up once, on first access to this object. The !! throws there if no IExPath
     * implementation is registered, so the failure shows at first use.
     */
    private val delegate =
        impl(IExPath::class)!!

    override fun generateDirInCache(dirName: String): File {
        return delegate.generateDirInCache(dirName)
    }

    override fun getDANCE_CACHE(): String {
        return delegate.getDANCE_CACHE()
    }

    override fun getGAME_RESOURCE_CACHE(): String {
        return delegate.getGAME_RESOURCE_CACHE()
    }

    override fun getIMAGE(): String {
        return delegate.getIMAGE()
    }

    override fun getLOG(): String {
        return delegate.getLOG()
    }

    override fun getMEDIA(): String {
        return delegate.getMEDIA()
    }

    override fun getMEDIA_CACHE_MAX_SIZE(): Int {
        return delegate.getMEDIA_CACHE_MAX_SIZE()
    }

    override fun getVESDK_CACHE(): String {
        return delegate.getVESDK_CACHE()
    }

    override fun init() {
        delegate.init()
    }

}
