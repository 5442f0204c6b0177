/*
 * Supplies the settings framework's default value: a fresh WebViewSettingsBean with every
 * constructor default, built on each create call.
 */
package com.ss.android.ex.webview

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider

class WebViewSettingsProvider:IDefaultValueProvider<WebViewSettingsBean>{
    fun createDefaultSettings(): WebViewSettingsBean = WebViewSettingsBean()

    override fun create(): WebViewSettingsBean = createDefaultSettings()

}
