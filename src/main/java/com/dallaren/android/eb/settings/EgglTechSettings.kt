/*
 * Declares the settings stored under "ggl_tech", whose single accessor returns the parsed
 * EgglTechSettingsBean.
 */
package com.dallaren.android.eb.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(storageKey = "ggl_tech")
interface EgglTechSettings : ISettings {
    fun getSettings(): EgglTechSettingsBean
}
