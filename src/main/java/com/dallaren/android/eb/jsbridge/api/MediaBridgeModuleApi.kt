/*
 * Declares media bridge calls to load, play, pause and stop a single media item, plus one call
 * that stops all media at once.
 */
package com.dallaren.android.eb.jsbridge.api

import com.bytedance.news.common.service.manager.IService
import com.bytedance.sdk.bridge.model.BridgeCallback
import org.json.JSONException

interface MediaBridgeModuleApi : IService {
    fun loadMedia(callback: BridgeCallback, mediaId: String?, mediaFormat: String?, mediaType: String?, uiType: String?)

    /**
     * Unlike pauseMedia and stopMedia, SourceType comes before mediaType here, and autoPlay is the
     * only non-nullable option, so positional callers must follow each signature exactly.
     */
    @Throws(JSONException::class)
    fun playMedia(
        callback: BridgeCallback,
        mediaId: String?,
        mediaFormat: String?,
        SourceType: String?,
        mediaType: String?,
        autoPlay: Boolean,
        bizScene: String?
    )

    fun pauseMedia(callback: BridgeCallback, mediaId: String?, mediaFormat: String?, mediaType: String?, SourceType: String?, bizScene: String?)

    fun stopMedia(callback: BridgeCallback, mediaId: String?, mediaFormat: String?, mediaType: String?, SourceType: String?, bizScene: String?)

    fun stopMediaAll(callback: BridgeCallback)
}
