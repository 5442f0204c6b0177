package com.bytedance.sdk.bridge.api

import com.bytedance.news.common.service.manager.IService

/**
 * The host's error reporting for the bridge SDK.
 */
interface BridgeService : IService {
    fun reportErrorInfo(tag: String, message: String)
}
