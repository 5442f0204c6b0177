/*
 * Adapts Callback2 to Response2.Listener, sorting each response into success or failure; with no
 * listener set, responses are dropped.
 */
package com.bytedance.lynx.webview.util.http;

import android.text.TextUtils;

@SuppressWarnings("unused")
public final class ResponseHandler implements RequestSender.Callback2 {

    private Response2.Listener listener;

    public void setListener(Response2.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Response2 response2) {
        // Success requires exactly the status "200" and a non-null body, so a 201, a 204 or a null
        // interceptor result all go to onFailure.
        if (response2 != null && response2.body != null && TextUtils.equals("200", response2.statusCode)) {
            if (listener != null) {
                listener.onSuccess(response2);
            }
        } else {
            if (listener != null) {
                listener.onFailure(response2);
            }
        }

    }
}
