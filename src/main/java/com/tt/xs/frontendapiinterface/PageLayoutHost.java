package com.tt.xs.frontendapiinterface;

import android.webkit.WebView;

/**
 * Gives the WebView and the bar heights of a page container. The heights are plain ints with no
 * unit stated.
 */
public interface PageLayoutHost {

    /**
     * Get WebView
     *
     * @return the webview inside this container
     */
    WebView getWebView();

    /**
     * @return the title bar height
     */
    int getTitleBarHeight();

    /**
     * @return the nav bar height
     */
    int getNavBarHeight();

    /**
     * @return the bottom bar height
     */
    int getBottomBarHeight();
}
