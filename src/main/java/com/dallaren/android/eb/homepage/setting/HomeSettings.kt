/*
 * Declares the getter for platform business settings, which HomeSettings$$Impl serves from cache
 * or storage.
 */
package com.dallaren.android.eb.homepage.setting

import com.bytedance.news.common.settings.api.annotation.ISettings

@com.bytedance.news.common.settings.api.annotation.a(yF = "ggl_platform_business")
interface HomeSettings : ISettings {
    fun getSettings(): GglPlatformBusinessSettings?
}
