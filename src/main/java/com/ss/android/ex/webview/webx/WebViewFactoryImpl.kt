/*
 * Singleton factory that creates WebViewExtView wrappers and plain WebViewInnerParam values for a
 * URL. It also checks whether a URL's host matches a pattern list. isSafeUrl extracts the host,
 * then uses the patterns delivered through settings if any are present. On each such call it
 * rebuilds the shared configuredPatterns list in UrlHostExtractor; otherwise it falls back to
 * defaultPatterns.
 */
package com.ss.android.ex.webview.webx

import androidx.fragment.app.FragmentActivity
import com.bytedance.news.common.settings.SettingsManager
import com.selrirex.android.webview.api.IWebViewFactory
import com.selrirex.android.webview.api.IWebViewWrapper
import com.selrirex.android.webview.api.webx.WebViewInnerParam
import com.ss.android.ex.webview.WebViewSettings
import com.ss.android.ex.webview.jsbridge.UrlHostExtractor
import java.util.regex.Pattern

object WebViewFactoryImpl : IWebViewFactory {

    /**
     * Exposed as a static method for Java callers and returns the object itself.
     */
    @JvmStatic
    fun getInst(): WebViewFactoryImpl {
        return this
    }

    override fun createWebViewWrapper(context: FragmentActivity): IWebViewWrapper {
        return WebViewExtView(context)
    }

    override fun buildCommonWebViewInnerParam(url: String): WebViewInnerParam {
        return WebViewInnerParam(url)
    }

    override fun isSafeUrl(url: String): Boolean {
        // 获取URL的host部分
        val host: String = UrlHostExtractor.extractHost(url)

        // 下发的过滤正则
        val configuredRules: List<String>? =
            SettingsManager.obtain(WebViewSettings::class.java).getSettings().safeUrlPatterns

        // 有下发的正则时使用下发的正则，否则使用默认正则
        val filterList: List<Pattern> = if (configuredRules != null) {
            // The shared list is cleared and recompiled on every call. A delivered but empty list
            // leaves no patterns, so every URL returns false rather than falling back to the
            // defaults. An invalid rule makes Pattern.compile throw PatternSyntaxException.
            UrlHostExtractor.configuredPatterns.clear()
            for (rule in configuredRules) {
                UrlHostExtractor.configuredPatterns.add(Pattern.compile(rule))
            }
            UrlHostExtractor.configuredPatterns
        } else {
            UrlHostExtractor.defaultPatterns
        }
        // 是配置过滤正则匹配的host
        for (rule in filterList) {

            // find matches anywhere in the host unless the rule is anchored, so the rule
            // example\.com accepts the host a.example.com.
            if (rule.matcher(host).find()) {
                return true
            }
        }
        return false
    }
}
