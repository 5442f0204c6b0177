package com.dallaren.android.eb.jsbridge.api

import com.bytedance.news.common.service.manager.ext.impl

/**
 * The !! makes first access to this object throw if no implementation is registered.
 */
object FollowReadBridgeModuleFactoryDel : FollowReadBridgeModuleFactoryApi {

    // Implementation registered with the service manager; calls are forwarded to it.
    private val delegate = impl(FollowReadBridgeModuleFactoryApi::class)!!

    override fun createFollowReadBridgeModule(readingMode: Int): FollowReadBridgeModule = delegate.createFollowReadBridgeModule(readingMode)
}
