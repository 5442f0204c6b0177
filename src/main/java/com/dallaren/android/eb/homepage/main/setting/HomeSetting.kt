/*
 * Declares the homepage settings contract that the settings framework binds to the storage key
 * SETTINGS_KEY.
 */
package com.dallaren.android.eb.homepage.main.setting

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(storageKey = HomeSetting.SETTINGS_KEY)
interface HomeSetting : ISettings {
    /**
     *  HomeSetting:首页相关的配置项
     */
    companion object {
        /**
         * The same string is the field looked up in appSettings and the key used in Storage.
         */
        const val SETTINGS_KEY = "ggl_platform_business"
    }

    fun getSettings(): HomeSettingsBean?
}
