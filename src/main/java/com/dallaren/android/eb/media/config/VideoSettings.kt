/*
 * Declares the settings whose VideoSettingsBean is stored and served under the "ggl_tech" storage
 * key.
 */
package com.dallaren.android.eb.media.config

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(storageKey = "ggl_tech")
interface VideoSettings : ISettings {
    val settings: VideoSettingsBean
}
