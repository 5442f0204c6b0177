/*
 * Declares the settings group stored under key ggl_platform_business. PlatformCommonSettings$$Impl
 * implements getSettings by parsing that stored entry into CommonSettingsUrls.
 */
package com.selrirex.android.settings.api

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(storageKey = "ggl_platform_business")
interface PlatformCommonSettings : ISettings {

    fun getSettings(): CommonSettingsUrls
}
