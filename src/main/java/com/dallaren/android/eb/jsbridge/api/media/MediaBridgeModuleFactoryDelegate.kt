/*
 * Exposes the media bridge module factory as a singleton object that forwards each call to the
 * implementation looked up from the service manager.
 */
package com.dallaren.android.eb.jsbridge.api.media

import androidx.fragment.app.FragmentActivity
import com.bytedance.news.common.service.manager.ext.impl
import com.bytedance.sdk.bridge.LifecycleBridgeModule

/**
 * The delegate is resolved once, when this object is first accessed, and the !! makes that first
 * access fail if the lookup yields null.
 */
object MediaBridgeModuleFactoryDelegate : MediaBridgeModuleFactoryApi {
    // Implementation registered with the service manager; calls are forwarded to it.
    private val delegate: MediaBridgeModuleFactoryApi = impl(MediaBridgeModuleFactoryApi::class)!!
    override fun createMediaBridgeModuleImpl(activity: FragmentActivity): LifecycleBridgeModule {
        return delegate.createMediaBridgeModuleImpl(activity)
    }
}
