/*
 * Exposes the quality bridge module factory as a singleton object that passes each CommonContract
 * straight to the implementation found through the service manager.
 */
package com.dallaren.android.eb.jsbridge.api.quality

import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.sdk.bridge.LifecycleBridgeModule
import com.selrirex.android.common.base.contract.CommonContract

/**
 * The lookup runs once, on first access to this object, and the !! makes that access fail when no
 * implementation is returned.
 */
object ErQualityBridgeModuleFactoryApiDelegate : ErQualityBridgeModuleFactoryApi {

    // Implementation registered with the service manager; calls are forwarded to it.
    private val delegate: ErQualityBridgeModuleFactoryApi = impl(ErQualityBridgeModuleFactoryApi::class)!!

    override fun createQualityBridgeModuleImpl(contract: CommonContract): LifecycleBridgeModule {
        return delegate.createQualityBridgeModuleImpl(contract)
    }
}
