package com.bytedance.lighten.core;

/**
 * Network options of a request: the headers it is fetched with.
 */
public final class RequestConfig {
    private final java.util.Map<String, String> headers;

    public RequestConfig(java.util.Map<String, String> headers) {
        this.headers = headers;
    }

    public java.util.Map<String, String> getHeaders() {
        return headers;
    }
}
