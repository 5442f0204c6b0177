package com.dallaren.android.eb.jsbridge.api

import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.model.c
import org.json.JSONException

interface EbMediaBridgeModuleApi : IService {

    /**
     * Arguments run uiType then mediaType, the reverse of MediaBridgeModuleApi.loadMedia, so do
     * not pass them positionally between the two.
     */
    fun preloadMedia(
        callback: c, mediaId: String, mediaFormat: String,
        uiType: String, mediaType: String
    )

    @Throws(JSONException::class)
    fun playMedia(
        callback: c, mediaId: String, mediaFormat: String,
        uiType: String, mediaType: String
    )

    fun stopMedia(
        callback: c, mediaId: String, mediaFormat: String,
        uiType: String, mediaType: String
    )

    fun pauseMedia(
        callback: c, mediaId: String, mediaFormat: String,
        uiType: String, mediaType: String
    )
}
