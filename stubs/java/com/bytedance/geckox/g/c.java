/*
 * Stand-in for the Gecko offline-resource SDK: a network response (headers, body, status code and
 * message) as the host's network (g.b) answers it; its readable type is HttpResponse.
 */
package com.bytedance.geckox.g;

import java.util.Map;

public final class c extends com.bytedance.geckox.net.HttpResponse {
    public final Map<String, String> headers;
    public final String msg;

    public c(Map<String, String> headers, String body, int code, String msg) {
        super(code, body);
        this.headers = headers;
        this.msg = msg;
    }
}
