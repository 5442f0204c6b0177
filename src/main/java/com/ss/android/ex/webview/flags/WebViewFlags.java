/*
 * Holds two boolean flags that are set once in the constructor; only the enabled flag can be read
 * back.
 */
package com.ss.android.ex.webview.flags;

public final class WebViewFlags {
    private boolean enabled;
    private boolean retained;

    public WebViewFlags(boolean enabled, boolean retained) {
        this.enabled = enabled;
        this.retained = retained;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
