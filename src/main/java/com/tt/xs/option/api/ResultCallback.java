/*
 * Receives one status report as an error number plus an error message.
 */
package com.tt.xs.option.api;

public interface ResultCallback {

    void onStatus(int errNo, String errMsg);
}
