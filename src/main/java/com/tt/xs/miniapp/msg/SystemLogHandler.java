/*
 * Forwards a front-end event through EventBuilder. The call arguments are parsed as JSON, and
 * their "tag" and "data" fields become an event for the current app. The call reports success only
 * after flush returns without throwing, and any failure along the way is logged and returned as an
 * exception.
 */
package com.tt.xs.miniapp.msg;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapp.event.EventBuilder;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.option.api.ResultCallback;

import org.json.JSONObject;

/**
 * 记录前端传入的 event 事件及其数据。
 */
public final class SystemLogHandler extends ApiHandler {
    public SystemLogHandler(String apiName, int callId, ResultCallback callback) {
        super(apiName, callId, callback);
    }

    @Override
    public void act() {
        try {
            // If the arguments (apiName) are not valid JSON this throws, and the caller gets callbackException
            // instead of success.
            JSONObject obj = new JSONObject(apiName);
            // A missing tag becomes an empty string, and a missing or non-object data becomes
            // null, so neither fails the call.
            String tag = obj.optString("tag");
            JSONObject data = obj.optJSONObject("data");
            // The parts are joined without separators: tag "x" with no data logs "eventxdatanull".
            AppBrandLogger.d("tma_SystemLogCtrl", "event"+tag+"data"+data);
            EventBuilder.create(tag, mMiniAppContext.getAppInfo())
                    .addParams(data)
                    .flush();
            callbackSuccess(null, null);
        } catch (Exception e) {
            AppBrandLogger.e("tma_SystemLogCtrl", e);
            callbackException(e);
        }
    }

    @Override
    public String getApiName() {
        return "systemLog";
    }
}
