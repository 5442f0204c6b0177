/*
 * Answers the getFileInfo call by reporting a file's size in bytes. act parses the request JSON
 * from the apiName field and maps filePath to a real path through the file manager. It then ends
 * in exactly one callback: failure for an empty path or for a file that is unreadable or missing,
 * success with a size entry, or an exception callback when the request is not valid JSON.
 */
package com.tt.xs.miniapp.msg;

import android.text.TextUtils;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.frontendapiinterface.ApiErrorMessages;
import com.tt.xs.frontendapiinterface.ApiCallbackUtils;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.option.api.ResultCallback;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetFileInfoCtrl extends ApiHandler {

    public GetFileInfoCtrl(String apiName, int callbackId, ResultCallback callback) {
        super(apiName, callbackId, callback);
    }

    @Override
    public void act() {
        try {
            final JSONObject jsonObject = new JSONObject(apiName);

            // optString yields an empty string when filePath is absent, so a missing key takes the
            // empty-path failure below.
            String filePath = jsonObject.optString("filePath");
            final File file = new File(mMiniAppContext.getFileManager().getRealFilePath(filePath));

            if (TextUtils.isEmpty(filePath)) {
                callbackFail(ApiErrorMessages.buildPathFailMsg(true, getApiName(), filePath), null);
                return;
            }

            if (mMiniAppContext.getFileManager().canRead(file) && file.exists()) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("size", file.length());
                callbackSuccess(null, ApiCallbackUtils.toJson(hashMap));
            } else {
                callbackFail(ApiErrorMessages.buildFileFailMsg(getApiName(), filePath), null);
            }

        } catch (JSONException e) {
            AppBrandLogger.stacktrace(6, "ApiHandler", e.getStackTrace());
            callbackException(e);
        }
    }

    @Override
    public String getApiName() {
        return "getFileInfo";
    }
}
