package com.dallaren.android.mediaplayer.config

import com.ss.ttvideoengine.Resolution

/**
 * 播放配置
 * @param looping 是否循环播放
 * @param resolution 分辨率
 */
abstract class PlaybackOptions(
    @JvmField val looping: Boolean,
    @JvmField val resolution: Resolution
) {
    /**
     * Left empty so extension functions can be declared on PlaybackOptions.Companion.
     */
    companion object
}
