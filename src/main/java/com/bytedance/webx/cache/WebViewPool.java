/*
 * Holds the settings for a pool of WebViews, set through the nested Builder, which copies its
 * factory, size and reuse flag into the pool in one step. The views list keeps soft references, so
 * the garbage collector may reclaim pooled WebViews under memory pressure. The type field is not
 * set by the builder.
 */
package com.bytedance.webx.cache;

import android.webkit.WebView;

import com.bytedance.webx.config.WebViewFactory;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public final class WebViewPool {

    public WebViewFactory config;

    public int size;

    public boolean reusable;

    public String type;

    public final List<SoftReference<WebView>> views = new ArrayList<>();

    private WebViewPool(Builder builder) {
        this.config = builder.config;
        this.size = builder.size;
        this.reusable = builder.reusable;
    }

    public static final class Builder {
        WebViewFactory config;
        int size;
        boolean reusable;

        public Builder() {
        }

        public Builder setConfig(WebViewFactory config) {
            this.config = config;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setReusable(boolean reusable) {
            this.reusable = reusable;
            return this;
        }

        /**
         * Each call makes a new pool from the builder's current values; fields never set keep
         * their defaults of null, 0 and false.
         */
        public WebViewPool build() {
            return new WebViewPool(this);
        }
    }
}
