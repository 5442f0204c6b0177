/*
 * Stand-in for the Gecko offline-resource SDK: a network response (headers, body, status code and
 * message) as the host's network (g.b) answers it.
 */
package com.bytedance.geckox.g;

import java.util.Map;

public final class c {
    public final Map<String, String> headers;
    public final String body;
    public final int code;
    public final String msg;

    public c(Map<String, String> headers, String body, int code, String msg) {
        this.headers = headers;
        this.body = body;
        this.code = code;
        this.msg = msg;
    }
}
