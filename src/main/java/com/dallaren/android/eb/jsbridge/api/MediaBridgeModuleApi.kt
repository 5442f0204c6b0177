package com.dallaren.android.eb.jsbridge.api

import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.model.c
import org.json.JSONException

interface MediaBridgeModuleApi : IService {
    fun loadMedia(callback: c, mediaId: String, mediaFormat: String, mediaType: String, uiType: String)

    /**
     * SourceType precedes mediaType here, while pauseMedia and stopMedia reverse that order, so
     * check positions when forwarding arguments.
     */
    @Throws(JSONException::class)
    fun playMedia(
        callback: c,
        mediaId: String,
        mediaFormat: String,
        SourceType: String,
        mediaType: String,
        autoPlay: Boolean,
        bizScene: String
    )

    fun pauseMedia(callback: c, mediaId: String, mediaFormat: String, mediaType: String, SourceType: String, bizScene: String)

    fun stopMedia(callback: c, mediaId: String, mediaFormat: String, mediaType: String, SourceType: String, bizScene: String)

    fun stopMediaAll(callback: c)
}
