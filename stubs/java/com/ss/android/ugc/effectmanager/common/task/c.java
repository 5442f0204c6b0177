/*
 * Stand-in for the effect platform SDK's failure result (the SDK is not served by any registry):
 * why a list fetch or a download failed.
 */
package com.ss.android.ugc.effectmanager.common.task;

public class c {
    public final Exception exception;

    public c(Exception exception) {
        this.exception = exception;
    }
}
