/*
 * Extends the media player PlayerConfig, renaming imageLayoutOption to displayMode and taking its
 * default log level from VideoSettings.
 */
package com.dallaren.android.eb.media.config

import com.bytedance.news.common.settings.SettingsManager
import com.dallaren.android.mediaplayer.config.PlayerConfig as BasePlayerConfig
import com.dallaren.android.mediaplayer.video.DisplayMode

/**
 * The openTTVideoEngineLog default is read from SettingsManager at each construction that omits
 * it, so it follows the current ggl_tech settings.
 */
class PlayerConfig(
    enableBoe: Boolean,
    enableDataLoader: Boolean = true,
    imageLayoutOption: DisplayMode = DisplayMode.DISPLAY_MODE_ASPECT_FIT,
    openTTVideoEngineLog: Int = SettingsManager.obtain(VideoSettings::class.java).settings.openTTVideoEngineLog,
) : BasePlayerConfig(
    enableBoe = enableBoe,
    enableDataLoader = enableDataLoader,
    displayMode = imageLayoutOption,
    openTTVideoEngineLog = openTTVideoEngineLog,
) {
    companion object
}
