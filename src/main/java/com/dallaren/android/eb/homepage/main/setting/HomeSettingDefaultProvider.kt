/*
 * Supplies the fallback bean. Both create and createDefaultSettings return a new HomeSettingsBean
 * whose field is null.
 */
package com.dallaren.android.eb.homepage.main.setting

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider

class HomeSettingDefaultProvider : IDefaultValueProvider<HomeSettingsBean> {
    override fun create(): HomeSettingsBean {
        return createDefaultSettings()
    }

    fun createDefaultSettings(): HomeSettingsBean {
        return HomeSettingsBean()
    }
}
