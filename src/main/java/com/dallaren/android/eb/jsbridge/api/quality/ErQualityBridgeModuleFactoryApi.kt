package com.dallaren.android.eb.jsbridge.api.quality

import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.LifecycleBridgeModule
import com.selrirex.android.common.base.contract.CommonContract

interface ErQualityBridgeModuleFactoryApi : IService {

    /**
     * The caller supplies the CommonContract from which the module is created.
     */
    fun createQualityBridgeModuleImpl(contract: CommonContract): LifecycleBridgeModule
}
