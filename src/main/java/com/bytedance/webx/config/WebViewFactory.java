/*
 * Creates a WebView, told whether it is being built to fill a pool.
 */
package com.bytedance.webx.config;

import android.content.Context;
import android.webkit.WebView;

public interface WebViewFactory {

    WebView create(Context context, boolean isFromPool);
}
