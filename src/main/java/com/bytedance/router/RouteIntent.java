package com.bytedance.router;

import android.content.Intent;
import android.net.Uri;

/**
 * One route request: the URL as asked (origin) and as it stands after rewriting, the extras its
 * parameters went into, and how the target is to be started.
 */
public final class RouteIntent {
    private final String originUrl;
    private String url;
    private final Intent extra;
    private final int requestCode;
    private final int enterAnim;
    private final int exitAnim;
    private final Uri data;

    RouteIntent(String url, Intent extra, int requestCode, int enterAnim, int exitAnim, Uri data) {
        this.originUrl = url;
        this.url = url;
        this.extra = extra;
        this.requestCode = requestCode;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.data = data;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The intent holding the route's parameters as extras, and its flags. */
    public Intent getExtra() {
        return extra;
    }

    public boolean isForResult() {
        return requestCode >= 0;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public Uri getData() {
        return data;
    }

    /** A plain route of a URL, opened from the application. */
    public static final class Builder {
        private final String url;

        public Builder(String url) {
            this.url = url;
        }

        public RouteIntent build() {
            return new RouteIntent(url, new Intent(), -1, -1, -1, null);
        }

        public boolean route() {
            return SmartRouter.open(null, build());
        }
    }
}
