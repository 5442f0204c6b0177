/*
 * Lets a game preload or delete a cached resource, named by resourceKey, through the resource
 * facade service. Both calls send the default success reply whatever the outcome.
 */
package com.ss.android.ey.eduminigame.bridge.common

import com.bytedance.news.common.service.manager.ext.impl
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import com.ss.android.ey.eduminigame.annotion.GameBridge
import com.ss.android.ey.eduminigame.annotion.GameBridgeMethod
import com.ss.android.ey.eduminigame.bridge.base.BridgeInvokerContext

@GameBridge
class ResourceCacheBridge {
    @GameBridgeMethod(method = "preloadResource")
    fun preload(context: BridgeInvokerContext) {
        // If impl yields null, nothing is preloaded, but success is still sent.
        impl<IResourceFacadeApi>()?.preloadSpecialFile(
            context.data.getString("resourceKey"), null)
        context.callback.onSuccessDefault()
    }

    @GameBridgeMethod(method = "clearResourceCache")
    fun clearCache(context: BridgeInvokerContext) {
        // getString throws when resourceKey is absent, so in that case no reply is sent.
        val targetFile = impl<IResourceFacadeApi>()
            ?.fetchSpecialFile(context.data.getString("resourceKey"))
        // The delete result is ignored, so a missing file or failed delete still reports success.
        targetFile?.delete()
        context.callback.onSuccessDefault()
    }
}
