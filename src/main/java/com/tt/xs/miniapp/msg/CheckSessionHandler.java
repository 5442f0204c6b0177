/*
 * Answers the checkSession API by registering a result listener for the current mini app's appId
 * with the MiniAppDelegate singleton, and letting that listener choose the reply.
 */
package com.tt.xs.miniapp.msg;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;
import com.tt.xs.option.api.ResultCallback;
import com.tt.xs.option.callback.CallbackRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckSessionHandler extends ApiHandler {
    public CheckSessionHandler(String apiName, int callId, ResultCallback callback) {
        super(apiName, callId, callback);
    }

    @Override
    public void act() {
        MiniAppDelegate.getInstance().register(mMiniAppContext.getAppInfo().appId, new CallbackRegistry.ResultListener() {
            @Override
            public void onResult(boolean success, String data) {
                // On success the listener's data becomes the "session" field: data "abc" yields
                // {"session":"abc"}. Otherwise the caller gets "session invalid" with no payload.
                if (success) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("session", data);
                    } catch (JSONException e) {
                        // Returning here stops callbackSuccess from following the exception reply.
                        callbackException(e);
                        return;
                    }
                    callbackSuccess(null, obj);
                } else {
                    callbackFail("session invalid", null);
                }
            }
        });
    }

    @Override
    public String getApiName() {
        return "checkSession";
    }
}
