/*
 * Receives a failure as an integer code plus a readable message.
 */
package com.tt.xs.miniapp.media.api;

public interface ErrorCallback {
    void onError(int errCode, String errMsg);
}
