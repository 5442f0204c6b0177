package com.selrirex.android.common.jsbridge.api.quality

import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.LifecycleBridgeModule

/**
 * Service that creates the quality JS bridge module.
 */
interface ErQualityBridgeModuleFactoryApi : IService {
    /**
     * Builds the quality bridge module for the given bridge context.
     */
    fun createQualityBridgeModuleImpl(context: QualityBridgeContext): LifecycleBridgeModule
}
