/*
 * Stand-in for the Gecko offline-resource SDK: a network response's status code and body.
 */
package com.bytedance.geckox.net;

public class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
