/*
 * Holds an HTTP status code, which is -1 when unset or failed, and the response body.
 */
package com.bytedance.router.network;

public final class HttpResponse {
    public int errorCode = -1;
    public String content = ""; // NOPMD

    @Override
    public String toString() {
        return "[errorCode: " + errorCode + ", content:" + content + "]";
    }
}
