package com.tt.xs.miniapp;

import android.webkit.WebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An app's web views that render for it (the debug console), by render id.
 */
public final class WebViewManager {
    /** A web view rendering for the app, with its id and size. */
    public interface IRender {
        WebView getWebView();

        int getRenderId();

        int getRenderWidth();

        int getRenderHeight();
    }

    private final Map<Integer, IRender> renders = new ConcurrentHashMap<>();

    public void addRender(IRender render) {
        renders.put(render.getRenderId(), render);
    }

    public IRender getRender(int renderId) {
        return renders.get(renderId);
    }
}
