/*
 * Applies one fixed WebView setup to the WebSettings given to the constructor. applySettings uses
 * the page URL only to decide whether JavaScript runs. Zoom is off, and the user agent comes from
 * UserAgentProvider. File access is on, but file URLs may not reach other files or origins. Mixed
 * content is blocked on API 21 and above.
 */
package com.tt.xs.miniapp.webview;

import android.net.Uri;
import android.os.Build;
import android.webkit.WebSettings;

import com.tt.xs.miniapp.util.UserAgentProvider;

public final class WebSettingsConfigurator {

    private WebSettings webSettings;

    public WebSettingsConfigurator(WebSettings webSettings) {
        this.webSettings = webSettings;
    }

    public void applySettings(String url) {
        // The zoom-control and content-access setters run only on API 11 and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
            webSettings.setAllowContentAccess(true);
        }
        // 设置不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUserAgentString(UserAgentProvider.getUserAgent());
        webSettings.setSavePassword(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Only a "file" scheme turns JavaScript off. "a.html" parses with a null scheme,
        // "file".equals(null) is false, and JavaScript is enabled.
        if ("file".equals(android.net.Uri.parse(url).getScheme())) {
            webSettings.setJavaScriptEnabled(false);
        } else {
            webSettings.setJavaScriptEnabled(true);
        }
        webSettings.setDatabaseEnabled(true);
        //配置是否可以访问文件  关闭可以降低被攻击的风险
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        //disable系统设置的字体变化
        webSettings.setTextZoom(100);

        /*
         * 设置显示混合模式 Android 5.0后需要主动设置
         * WebSettings.MIXED_CONTENT_ALWAYS_ALLOW：表示安全域名允许加载非安全域名的内容
         * WebSettings.MIXED_CONTENT_NEVER_ALLOW：表示不允许从安全域名加载非安全内容
         * WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE：表示的是兼容模式，一些非安全内容可以加载，类似图片等，而脚本则不允许
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

}
