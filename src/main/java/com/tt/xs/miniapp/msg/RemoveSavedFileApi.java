/*
 * Removes a previously saved file. The argument string is parsed as JSON, its filePath goes to the
 * file manager, and the boolean result picks either a path failure message or an empty success;
 * any exception is logged and reported as an exception.
 */
package com.tt.xs.miniapp.msg;

import com.tt.xs.frontendapiinterface.ApiErrorMessages;
import android.util.Log;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.option.api.ResultCallback;

import org.json.JSONObject;

/**
 * 将一下文件从本地存储中移除
 */
public final class RemoveSavedFileApi extends ApiHandler {
    public RemoveSavedFileApi(String apiName, int callBackId, ResultCallback resultCallback) {
        super(apiName, callBackId, resultCallback);
    }

    @Override
    public void act() {
        try {
            JSONObject jsonObject = new JSONObject(apiName);
            String filePath = jsonObject.optString("filePath");
            // A missing filePath becomes an empty string, so the file manager decides the outcome;
            // false reports a path error naming this API and the path.
            if (!mMiniAppContext.getFileManager().removeSavedFile(filePath)) {
                callbackFail(ApiErrorMessages.buildPathFailMsg(true, getApiName(), filePath), null);
            } else {
                callbackSuccess(null,null);
            }
        } catch (Exception e) {
            AppBrandLogger.stacktrace(Log.ERROR, "ApiHandler", e.getStackTrace());
            callbackException(e);
        }
    }

    @Override
    public String getApiName() {
        return "removeSavedFile";
    }
}
