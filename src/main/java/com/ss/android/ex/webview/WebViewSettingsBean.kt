/*
 * Holds web-view settings that Gson fills from the JSON keys named in @SerializedName. Every
 * constructor parameter has a default, so a no-argument constructor exists and a fresh instance
 * carries those defaults. equals, hashCode and toString are written by hand over the five
 * constructor properties.
 */
package com.ss.android.ex.webview

import com.google.gson.annotations.SerializedName

class WebViewSettingsBean(
    @SerializedName("ttwebview_enable")
    var ttWebViewEnabled: Boolean = true,

    @SerializedName("gecko_cache_channels_config")
    private var geckoCacheChannelsConfig: List<Any?>? = null,

    @SerializedName("web_native_play_audio")
    var webNativePlayAudio: Int = 1,

    @SerializedName("web_jsb_allow_domain")
    var webJsbAllowDomain: List<String>? = null,

    @SerializedName("web_title_allow_domain")
    var webTitleAllowDomain: List<String>? = null
) {
    /** Host patterns of pages the app treats as its own (WebViewFactoryImpl.isSafeUrl). */
    @SerializedName("safe_url_patterns")
    var safeUrlPatterns: List<String>? = null

    override fun equals(other: Any?) = this === other || (other is WebViewSettingsBean &&
        this.ttWebViewEnabled == other.ttWebViewEnabled &&
        this.geckoCacheChannelsConfig == other.geckoCacheChannelsConfig &&
        this.webNativePlayAudio == other.webNativePlayAudio &&
        this.webJsbAllowDomain == other.webJsbAllowDomain &&
        this.webTitleAllowDomain == other.webTitleAllowDomain)

    override fun hashCode(): Int {
        // Hashes the same five fields equals compares, folding each in with a factor of 31; with
        // all defaults: true gives 1, null list gives 0 so 31, audio 1 gives 962, then two null
        // lists give 29822 and 924482.
        var result = if (this.ttWebViewEnabled) 1 else 0
        result = result * 31 + (geckoCacheChannelsConfig?.hashCode() ?: 0)
        result = result * 31 + this.webNativePlayAudio.hashCode()
        result = result * 31 + (this.webJsbAllowDomain?.hashCode() ?: 0)
        result = result * 31 + (this.webTitleAllowDomain?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "WebViewSettingsBean(ttWebViewEnabled=$ttWebViewEnabled, geckoCacheChannelsConfig=$geckoCacheChannelsConfig, " +
            "webNativePlayAudio=$webNativePlayAudio, webJsbAllowDomain=$webJsbAllowDomain, webTitleAllowDomain=$webTitleAllowDomain)"
}
