/*
 * Handles the mini-app API call "operateDownloadTask". It parses the JSON parameter and, when
 * operationType is "abort", asks the context's file load manager to abort the task with the given
 * downloadTaskId.
 */
package com.tt.xs.miniapp.net.download;

import android.text.TextUtils;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.ApiHandler;
import com.tt.xs.miniapphost.AppBrandLogger;

import org.json.JSONObject;

public final class OperateDownloadTaskImpl extends ApiHandler {


    public OperateDownloadTaskImpl(MiniAppContext context) {
        super(context);
    }

    @Override
    public String act(String param, ApiHandler.ApiCallback apiCallback) throws Exception {
        try {
            JSONObject jsonObject = new JSONObject(param);
            // optInt yields 0 when downloadTaskId is absent or not numeric, so an abort would then
            // target id 0.
            int id = jsonObject.optInt("downloadTaskId");
            String operationType = jsonObject.optString("operationType");
            // Any other or missing operationType is ignored without error.
            if (TextUtils.equals(operationType, "abort")) {
                this.mMiniAppContext.getFileLoadManager().abortDownloadTask(id);
            }
        } catch (Exception e) {
            // Malformed JSON is only logged, and the caller still gets an empty string back.
            AppBrandLogger.e("tma_OperateDownloadTaskImpl", "", e);
        }
        return "";
    }

    @Override
    public String getName() {
        return "operateDownloadTask";
    }
}
