/*
 * Outcome of one request: raw body, status and error fields as strings, plus a success/failure
 * listener.
 */
package com.bytedance.lynx.webview.util.http;

public final class Response2 {
    public byte[] body;
    public String statusCode;
    public String errorMsg;
    public String errorCode;

    public interface Listener {
        void onSuccess(Response2 response);
        void onFailure(Response2 response);
    }
}
