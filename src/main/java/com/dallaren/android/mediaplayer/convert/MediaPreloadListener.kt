/*
 * Answers the video engine's preload queries by building the play URL through MediaUrlBuilder; it
 * returns no auth string and ignores the reported URL infos.
 */
package com.dallaren.android.mediaplayer.convert

import com.ss.ttvideoengine.PreloaderVidItemListener
import com.ss.ttvideoengine.model.VideoInfo

class MediaPreloadListener : PreloaderVidItemListener {

    private val mediaApiParser: MediaUrlBuilder = MediaUrlBuilder()

    override fun onUsingUrlInfos(urlInfos: MutableList<VideoInfo>?) {
    }

    override fun authString(videoId: String?, apiVersion: Int): String? {
        return null
    }

    override fun apiString(param: MutableMap<String, String>?, videoId: String?, apiVersion: Int): String {
        // A null videoId or a null param map yields an empty string instead of a URL.
        return if (videoId != null && param != null) {
            mediaApiParser.buildPlayUrl(videoId, param)
        } else {
            ""
        }
    }

}
