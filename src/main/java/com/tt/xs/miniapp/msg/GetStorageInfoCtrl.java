/*
 * Answers getStorageInfo from the mini app's external storage: its current size and its limit
 * size, each passed through UserAgentProvider.convertSize, plus its list of keys. The three values
 * go into one JSON object returned through callbackSuccess. A JSONException while building that
 * object is logged and reported through callbackException.
 */
package com.tt.xs.miniapp.msg;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapp.util.UserAgentProvider;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.option.api.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetStorageInfoCtrl extends ApiHandler {


    public GetStorageInfoCtrl(String apiName, int callbackId, ResultCallback callback) {
        super(apiName, callbackId, callback);
    }


    @Override
    public void act() {
        // Both sizes and the keys are read before the try block, so an exception thrown while
        // reading or converting them is not caught here.
        long currentSize = UserAgentProvider.convertSize(mMiniAppContext.getExternalStorage().getCurrentSize(), true);
        long limitSize = UserAgentProvider.convertSize(mMiniAppContext.getExternalStorage().getLimitSize(), true);
        JSONArray keys = mMiniAppContext.getExternalStorage().getKeys();
        JSONObject resultObject = new JSONObject();
        try {
            resultObject.put("currentSize", currentSize);
            resultObject.put("limitSize", limitSize);
            resultObject.put("keys", keys);
            callbackSuccess(null, resultObject);
        } catch (JSONException e) {
            AppBrandLogger.stacktrace(6, "ApiGetStorageInfoCtrl", e.getStackTrace());
            callbackException(e);
        }
    }

    @Override
    public String getApiName() {
        return "getStorageInfo";
    }
}
