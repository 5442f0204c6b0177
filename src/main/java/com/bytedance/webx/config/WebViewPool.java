/*
 * Registers per-type WebView pool configurations, then hands out WebViews by type and takes them
 * back, optionally refilling the pool.
 */
package com.bytedance.webx.config;

import android.content.Context;
import android.webkit.WebView;


public interface WebViewPool {

    WebViewPool register(String type, com.bytedance.webx.cache.WebViewPool config);

    WebView obtain(Context context, String type);

    /**
     * @param replenish 是否补满pool
     */
    boolean release(String type, WebView webView, boolean replenish);
}
