/*
 * Stand-in for the TT web view engine's entry point. No engine of its own is loaded here: pages use
 * the system WebView, so the one-time load only records that it was asked for.
 */
package com.bytedance.lynx.webview;

public final class TTWebSdk {
    private static volatile boolean loadRequested;

    private TTWebSdk() {
    }

    public static void tryLoadTTwebviewOnce(boolean inBackground) {
        loadRequested = true;
    }
}
