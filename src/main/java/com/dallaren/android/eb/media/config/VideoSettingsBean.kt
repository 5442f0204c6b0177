/*
 * Gson maps the two JSON names onto these fields; if the bean is built without arguments, the log
 * level is 0 and the resolution is "720p".
 */
package com.dallaren.android.eb.media.config

import com.google.gson.annotations.SerializedName

data class VideoSettingsBean(
    @SerializedName("open_tt_video_engine_log")
    var openTTVideoEngineLog: Int = 0,
    @SerializedName("video_resolution")
    var videoResolution: String? = "720p"
)
