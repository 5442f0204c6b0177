/*
 * Packages options for the media player PlayerConfig, forwarding imageLayoutOption as displayMode
 * and also passing disableAccurateStart. Unlike config.PlayerConfig, the log level here defaults
 * to 0 instead of reading VideoSettings.
 */
package com.dallaren.android.eb.media.player2

import com.dallaren.android.mediaplayer.config.PlayerConfig
import com.dallaren.android.mediaplayer.video.DisplayMode

class VideoOptions(

    enableBoe: Boolean,
    enableDataLoader: Boolean = true,
    imageLayoutOption: DisplayMode = DisplayMode.DISPLAY_MODE_ASPECT_FIT,
    openTTVideoEngineLog: Int = 0,
    disableAccurateStart: Boolean = false,
) : PlayerConfig(
    enableBoe = enableBoe,
    enableDataLoader = enableDataLoader,
    displayMode = imageLayoutOption,
    openTTVideoEngineLog = openTTVideoEngineLog,
    disableAccurateStart = disableAccurateStart
) {
}
