package com.tt.xs.miniapp.msg;

import com.tt.xs.frontendapiinterface.ApiResultMarker;
import com.tt.xs.option.api.ResultCallback;

/**
 * An API whose arguments arrive as a native payload (buffers) instead of JSON text.
 */
public abstract class ApiHandler extends com.tt.xs.frontendapiinterface.ApiHandler {
    protected final ApiResultMarker mArgs;
    protected final int mCallbackId;

    public ApiHandler(ApiResultMarker args, int callbackId, ResultCallback callback) {
        super(null, callbackId, callback);
        this.mArgs = args;
        this.mCallbackId = callbackId;
    }
}
