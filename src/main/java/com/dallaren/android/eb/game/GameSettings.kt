/*
 * Declares the settings contract whose single bean is stored under the key "ggl_tech".
 */
package com.dallaren.android.eb.game

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(storageKey = "ggl_tech")
interface GameSettings : ISettings {
    fun getSettings(): GameSettingsBean
}
