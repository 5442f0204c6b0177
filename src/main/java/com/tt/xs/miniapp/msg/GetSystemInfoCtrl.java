/*
 * Answers getSystemInfo by passing the JSON object built by the context's system info manager
 * unchanged to callbackSuccess.
 */
package com.tt.xs.miniapp.msg;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.option.api.ResultCallback;

import org.json.JSONObject;

public final class GetSystemInfoCtrl extends ApiHandler {


    public GetSystemInfoCtrl(String apiName, int callbackId, ResultCallback callback) {
        super(apiName, callbackId, callback);
    }


    @Override
    public void act() {
        try {
            JSONObject result = mMiniAppContext.getSystemInfoManager().getSystemInfo();
            // A null result is reported as a plain failure message instead of an empty success.
            if (result == null) {
                callbackFail("getSystemInfo fail", null);
                return;
            }
            callbackSuccess(null, result);
        } catch (Exception e) {
            AppBrandLogger.e("tma_ApiGetSystemInfoCtrl", e);
            callbackException(e);
        }
    }

    @Override
    public String getApiName() {
        return "getSystemInfo";
    }
}
