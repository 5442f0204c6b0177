/*
 * A singleton that implements IExPath by forwarding each call and property read to the
 * implementation that the service lookup returns. Callers can then use the paths without resolving
 * the service themselves.
 */
package com.dallaren.android.eb.store.api

import com.bytedance.news.common.service.manager.ext.impl
import java.io.File

object ExPathDelegator : IExPath {

    /**
     * If impl returns null, the !! throws while the object initializes, so the first use of
     * ExPathDelegator fails.
     */
    private val delegate =
        impl(IExPath::class)!!

    override fun generateDirInCache(dirName: String?): File? {
        return delegate.generateDirInCache(dirName)
    }

    /**
     * Each getter reads the delegate on every access, so no value is cached here.
     */
    override val DANCE_CACHE: String
        get() = delegate.DANCE_CACHE

    override val GAME_RESOURCE_CACHE: String
        get() = delegate.GAME_RESOURCE_CACHE

    override val IMAGE: String
        get() = delegate.IMAGE

    override val LOG: String
        get() = delegate.LOG

    override val MEDIA: String
        get() = delegate.MEDIA

    override val MEDIA_CACHE_MAX_SIZE: Int
        get() = delegate.MEDIA_CACHE_MAX_SIZE

    override val VESDK_CACHE: String
        get() = delegate.VESDK_CACHE

    override fun init() {
        delegate.init()
    }

}
