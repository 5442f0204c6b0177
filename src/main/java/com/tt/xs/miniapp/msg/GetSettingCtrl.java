/*
 * Answers getSetting with a fixed authSetting object rather than querying any permission state, so
 * the result is the same on every call.
 */
package com.tt.xs.miniapp.msg;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.option.api.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetSettingCtrl extends ApiHandler {

    public GetSettingCtrl(String apiName, int callbackId, ResultCallback callback) {
        super(apiName, callbackId, callback);
    }

    @Override
    public void act() {
        try {
            // Every scope is reported as granted.
            String userAuthoritySubJson = "{\"authSetting\":{\n" +
                    "        \"scope.camera\":true,\n" +
                    "        \"scope.record\":true,\n" +
                    "        \"scope.screenRecord\":true,\n" +
                    "        \"scope.userInfo\":true}" +
                    "}";
            JSONObject dataJsonObject = new JSONObject(userAuthoritySubJson);
            // The serialized object goes straight to callback.onStatus with this request's
            // callbackId, bypassing the callbackSuccess helper that the other handlers use.
            callback.onStatus(callbackId, dataJsonObject.toString());
        } catch (JSONException e) {
            // A parse failure is only logged, and no callback follows.
            AppBrandLogger.eWithThrowable("ApiGetSettingCtrl", "get setting json error", e);
        }
    }

    @Override
    public String getApiName() {
        return "getSetting";
    }
}
