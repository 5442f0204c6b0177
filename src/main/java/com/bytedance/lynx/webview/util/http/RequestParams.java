/*
 * Holds one request's URL, method, headers, string body and timeout, which defaults to 3000
 * milliseconds.
 */
package com.bytedance.lynx.webview.util.http;

import java.util.Map;

public final class RequestParams {

    public Map<String, String> headers;
    public String body;
    public String url;
    public int timeout = 3000;
    public String method;

    public RequestParams(String url) {
        this.url = url;
    }
}
