/*
 * Stand-in for TTNet's base network library (com.bytedance.frameworks.baselib.network), an
 * outside SDK no registry serves.
 */
package com.bytedance.frameworks.baselib.network.http.util;

/** A URL to which query params are added. */
public class UrlBuilder {
    private final StringBuilder url;

    public UrlBuilder(String url) {
        this.url = new StringBuilder(url == null ? "" : url);
    }

    public String build() {
        return url.toString();
    }
}
