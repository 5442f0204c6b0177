package com.dallaren.android.eb.config

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider

/** LoginSettings' value before any settings are stored: no lists, so the built-in ones apply. */
class DefaultLoginSettings : IDefaultValueProvider<LoginSettingsData> {
    override fun create(): LoginSettingsData = LoginSettingsData()
}
