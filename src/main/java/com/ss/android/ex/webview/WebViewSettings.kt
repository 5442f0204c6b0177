/*
 * Settings interface bound to storage key "ggl_tech" that returns the web view settings bean.
 */
package com.ss.android.ex.webview

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(storageKey = "ggl_tech")
interface WebViewSettings : ISettings {

    fun getSettings() : WebViewSettingsBean
}
