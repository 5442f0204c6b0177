package com.bytedance.sdk.bridge.js.spec

import android.webkit.WebView

/**
 * The host's native bridge specification: may retry a call whose method is not found yet.
 */
interface WebViewPrivilege {
    fun isRetryEnabled(): Boolean

    /** True when the call will be retried, so no not-found answer is sent. */
    fun retry(webView: WebView): Boolean
}
