package com.dallaren.android.eb.jsbridge.api.media

import androidx.fragment.app.FragmentActivity
import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.LifecycleBridgeModule

interface MediaBridgeModuleFactoryApi : IService {
    /**
     * Takes the host FragmentActivity and returns the media bridge module.
     */
    fun createMediaBridgeModuleImpl(activity: FragmentActivity): LifecycleBridgeModule
}
