package com.dallaren.android.mediaplayer.config

import com.dallaren.android.mediaplayer.video.DisplayMode

/**
 * 播放器初始化配置
 * @param enableDataLoader 是否使用dataloader
 * @param enableBoe 是否走boe
 * @param displayMode 展示模式 默认为等比例
 * @param disableAccurateStart 是否禁用准确首帧，默认为false
 * @param openTTVideoEngineLog TTVideoEngine日志开关，默认为0
 */
abstract class PlayerConfig(
    @JvmField val enableBoe: Boolean,
    @JvmField val enableDataLoader: Boolean = true,
    @JvmField val displayMode: DisplayMode = DisplayMode.DISPLAY_MODE_ASPECT_FIT,
    @JvmField val openTTVideoEngineLog: Int = 0,
    @JvmField val disableAccurateStart: Boolean = false
) {
    /**
     * A null value means no cache size was chosen. It is mutable, so it can be set after the
     * config is built.
     */
    @JvmField
    var cacheSize: Int? = null
}
