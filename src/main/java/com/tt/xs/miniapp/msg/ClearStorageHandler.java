/*
 * Implements clearStorage by clearing the mini app's external storage. The boolean result of clear
 * is mapped to either a success or a "clear storage fail" reply, and neither reply carries data.
 */
package com.tt.xs.miniapp.msg;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.option.api.ResultCallback;

public final class ClearStorageHandler extends ApiHandler {
    public ClearStorageHandler(String apiName, int callId, ResultCallback callback) {
        super(apiName, callId, callback);
    }

    @Override
    public void act() {
        if (mMiniAppContext.getExternalStorage().clear()) {
            callbackSuccess(null, null);
        } else {
            callbackFail("clear storage fail", null);
        }
    }

    @Override
    public String getApiName() {
        return "clearStorage";
    }
}
