/*
 * Declares bridge calls to preload, play, stop and pause media, each identified by the same four
 * nullable strings: media id, format, UI type and media type.
 */
package com.dallaren.android.eb.jsbridge.api

import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.model.BridgeCallback
import org.json.JSONException

interface EbMediaBridgeModuleApi : IService {

    fun preloadMedia(
        callback: BridgeCallback, mediaId: String?, mediaFormat: String?,
        uiType: String?, mediaType: String?
    )

    /**
     * Only playMedia declares JSONException, so Java callers must handle it here but not for the
     * other three calls.
     */
    @Throws(JSONException::class)
    fun playMedia(
        callback: BridgeCallback, mediaId: String?, mediaFormat: String?,
        uiType: String?, mediaType: String?
    )

    fun stopMedia(
        callback: BridgeCallback, mediaId: String?, mediaFormat: String?,
        uiType: String?, mediaType: String?
    )

    fun pauseMedia(
        callback: BridgeCallback, mediaId: String?, mediaFormat: String?,
        uiType: String?, mediaType: String?
    )
}
