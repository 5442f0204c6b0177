package com.dallaren.android.eb.extension.utils

import com.dallaren.android.log.LogDelegator
import com.ss.ttvideoengine.model.VideoModel
import org.json.JSONException
import org.json.JSONObject

/**
 * The player's source from the video model (JSON) a song carries.
 */
object MediaSourceFactory {
    /** Null without a model, or for one that is not JSON; the player then plays the song's id. */
    fun createMediaSource(videoModel: String?): VideoModel? {
        if (videoModel.isNullOrEmpty()) {
            return null
        }
        return try {
            VideoModel(JSONObject(videoModel))
        } catch (e: JSONException) {
            LogDelegator.e("MediaSourceFactory", "video model is not JSON: $e")
            null
        }
    }
}
