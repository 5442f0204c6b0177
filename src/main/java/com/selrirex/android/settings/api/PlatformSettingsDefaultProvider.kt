/*
 * Supplies the fallback CommonSettingsUrls. create and createSettings each build a new instance
 * carrying the class's built-in URL defaults.
 */
package com.selrirex.android.settings.api

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider

class PlatformSettingsDefaultProvider : IDefaultValueProvider<CommonSettingsUrls> {
    override fun create(): CommonSettingsUrls {
        return createSettings()
    }

    fun createSettings(): CommonSettingsUrls {
        return CommonSettingsUrls()
    }
}
