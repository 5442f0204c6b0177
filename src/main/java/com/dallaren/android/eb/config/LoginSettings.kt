/*
 * Declares the settings interface bound to storage key ggl_platform_business, whose getter returns
 * LoginSettingsData or null.
 */
package com.dallaren.android.eb.config

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(storageKey = "ggl_platform_business")
interface LoginSettings : ISettings {
    fun getSettings(): LoginSettingsData?
}
