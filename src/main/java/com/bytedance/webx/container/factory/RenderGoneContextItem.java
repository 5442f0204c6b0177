package com.bytedance.webx.container.factory;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.bytedance.webx.component.ContextItem;
import com.bytedance.webx.component.ExtendableHost;

import kotlin.jvm.functions.Function2;

/**
 * Rides on a pooled container: its callback releases the container from the pool it came from
 * when the renderer is gone.
 */
public final class RenderGoneContextItem implements ContextItem {

    public Function2<WebView, RenderProcessGoneDetail, Boolean> renderGoneCallback;
    private ExtendableHost context;

    @Override
    public void setContext(ExtendableHost context) {
        this.context = context;
    }

    @Override
    public ExtendableHost getContext() {
        return context;
    }

    @Override
    public boolean isEnable() {
        return true;
    }
}
