/*
 * Declares the settings getter for the bean stored under the "ggl_platform_business" key.
 */
package com.dallaren.android.mine.tracking

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(storageKey = "ggl_platform_business")
interface MineSettings : ISettings {

    fun getSettings(): MineSettingsBean
}
