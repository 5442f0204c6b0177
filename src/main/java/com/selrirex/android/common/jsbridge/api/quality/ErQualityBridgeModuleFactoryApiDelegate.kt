/*
 * Forwards quality bridge module creation to the ErQualityBridgeModuleFactoryApi implementation
 * returned by impl.
 */
package com.selrirex.android.common.jsbridge.api.quality

import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.sdk.bridge.LifecycleBridgeModule

object ErQualityBridgeModuleFactoryApiDelegate : ErQualityBridgeModuleFactoryApi {
    /**
     * Looked up once when the object is initialized; !! throws if impl returns null.
     */
    private val delegate = impl(ErQualityBridgeModuleFactoryApi::class)!!

    override fun createQualityBridgeModuleImpl(context: QualityBridgeContext): LifecycleBridgeModule {
        return delegate.createQualityBridgeModuleImpl(context)
    }
}
