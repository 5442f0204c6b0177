/*
 * Adapts the shared AudioPlayer to this module. It sets the default environment, source and
 * looping, and looks up cached files through the resource facade keyed by the current URL. It also
 * sends an analytics event for each reported play outcome.
 */
package com.dallaren.android.eb.media.player

import android.content.Context
import com.bytedance.news.common.service.manager.ext.impl
import com.selrirex.android.monitor.api.PrekTrackDelegate
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.dallaren.android.mediaplayer.audio.AudioPlayer
import com.dallaren.android.mediaplayer.env.VideoEnvConfig
import org.json.JSONObject
import java.io.File

class EyAudioPlayer(
    context: Context,
    enableBoe: Boolean = !VideoEnvConfig.isProduction(),
    source: String = "native",
    enableLooper: Boolean = false,
) : AudioPlayer(context, enableBoe, source, "eb", enableLooper) {
    fun getDirectUrl(): String {
        return ExPathDelegator.MEDIA
    }

    override fun getCacheFile(): File? {
        // Yields null when no IResourceFacadeApi implementation is available.
        return impl<IResourceFacadeApi>()?.fetchBySomeKey(context, currentUrl)
    }

    /**
     * Both events carry the source, the URL and the engine name, and only the error event adds
     * msg.
     */
    override fun reportPlayResult(success: Boolean, msg: String) {
        if (success) {
            PrekTrackDelegate.onEventV3("dev_play_audio_result_success", JSONObject().apply {
                put("source", source)
                put("audio_url", currentUrl)
                put("engine_name", "TTVideoEngine")
            })
        } else {
            PrekTrackDelegate.onEventV3("dev_play_audio_result_error", JSONObject().apply {
                put("source", source)
                put("audio_url", currentUrl)
                put("engine_name", "TTVideoEngine")
                put("error_str", msg)
            })
        }
    }
}
