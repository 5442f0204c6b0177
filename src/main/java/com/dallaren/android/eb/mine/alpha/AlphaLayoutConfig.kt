/*
 * Holds the alpha video layout settings that Gson parses from JSON. There is one optional frame
 * description for landscape and one for portrait. Each AlphaFrameInfo maps short JSON keys such as
 * "v", "f", "w" and "h" onto readable properties. Any key missing from the JSON leaves its default
 * value (0 or null).
 */
package com.dallaren.android.eb.mine.alpha

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.live.alphaplayer.model.DataSource

/**
 * 透明视频播放信息配置
 */
class AlphaLayoutConfig {
    @SerializedName("landscape")
    var landscape: AlphaFrameInfo? = null
    @SerializedName("portrait")
    var portrait: AlphaFrameInfo? = null


    class AlphaFrameInfo {
        @SerializedName("v")
        var version: Int = 0
        @SerializedName("align")
        var align: Int = 0
        @SerializedName("f")
        var format: Int = 0
        @SerializedName("rgbFrame")
        private lateinit var rgbFrame: IntArray
        @SerializedName("aFrame")
        private lateinit var alphaFrame: IntArray
        @SerializedName("w")
        var width: Int = 0
        @SerializedName("h")
        var height: Int = 0
        @SerializedName("videoW")
        var videoWidth: Int = 0
        @SerializedName("videoH")
        var videoHeight: Int = 0
        @SerializedName("path")
        var path: String? = null
        @SerializedName("masks")
        var masks: Map<String, Map<String, DataSource.c>>? = null

        /**
         * Throws UninitializedPropertyAccessException if the parsed JSON had no "rgbFrame" key,
         * because Gson then leaves the lateinit field unset; getAlphaFrame behaves the same way
         * for "aFrame".
         */
        fun getRgbFrame(): IntArray {
            return rgbFrame
        }

        fun getAlphaFrame(): IntArray {
            return alphaFrame
        }
    }
}
