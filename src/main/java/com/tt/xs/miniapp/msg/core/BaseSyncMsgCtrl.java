/*
 * Base for synchronous API controllers: a subclass computes its answer in invokeSync and returns
 * it as a string built by the helpers here. Each helper wraps ApiCallResult.Builder, using
 * getName() rather than the stored apiName as the result's name. The MiniAppContext is not set by
 * the constructor; callers must inject it with setMiniAppContext before invokeSync reads it.
 */
package com.tt.xs.miniapp.msg.core;

import android.text.TextUtils;

import com.tt.xs.frontendapiinterface.ApiCallResult;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapphost.AppBrandLogger;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseSyncMsgCtrl {
    /**
     * Null until setMiniAppContext runs; subclasses read it inside invokeSync.
     */
    public MiniAppContext mMiniAppContext;
    /**
     * Stored from the constructor; none of the result builders here read it, because they take the
     * name from getName().
     */
    protected String apiName;

    public BaseSyncMsgCtrl(String apiName) {
        this.apiName = apiName;
    }

    public void setMiniAppContext(MiniAppContext miniAppContext) {
        mMiniAppContext = miniAppContext;
    }

    protected String formatErrorMessage(String apiName, String msg) {
        return apiName + ":" + msg;
    }

    public String successResult() {
        return ApiCallResult.Builder.createOk(getName())
                .build()
                .toString();
    }

    /**
     * The given object becomes the response data of an ok result; no extra info is appended.
     */
    public String successWithData(JSONObject jsonObject) {
        return ApiCallResult.Builder.createOk(getName())
                .responseData(jsonObject)
                .build()
                .toString();
    }

    public String failWithMessage(String msg) {
        return ApiCallResult.Builder.createFail(getName())
                .appendExtraInfo(msg)
                .build()
                .toString();
    }

    /**
     * Fails with the throwable's stack trace attached instead of a text message.
     */
    public String failWithError(Throwable throwable) {
        return ApiCallResult.Builder.createFail(getName())
                .appendStackTrace(throwable)
                .build()
                .toString();
    }

    public String failWithData(String msg, JSONObject jsonObject) {
        return ApiCallResult.Builder.createFail(getName())
                .responseData(jsonObject)
                .appendExtraInfo(msg)
                .build()
                .toString();
    }

    public abstract String getName();

    public abstract String invokeSync();

    /**
     * Always true here; no override is shown.
     */
    public boolean isSync() {
        return true;
    }


    /**
     * Only one of message and throwable is attached: a non-empty message wins, and the stack trace
     * is used only when message is null or empty. The data object is set on both the ok and the
     * fail paths.
     */
    public String buildResult(boolean success, JSONObject data, String message, Throwable throwable) {
        if (success) {
            ApiCallResult.Builder builder = ApiCallResult.Builder.createOk(getName());
            if (!TextUtils.isEmpty(message)) {
                builder.appendExtraInfo(message);
            } else if (throwable != null) {
                builder.appendStackTrace(throwable);
            }
            builder.responseData(data);
            return builder.build().toString();
        } else {
            ApiCallResult.Builder builder = ApiCallResult.Builder.createFail(getName());
            if (!TextUtils.isEmpty(message)) {
                builder.appendExtraInfo(message);
            } else if (throwable != null) {
                builder.appendStackTrace(throwable);
            }
            builder.responseData(data);
            return builder.build().toString();
        }
    }

    @Deprecated
    public String resultWithMessage(boolean success, String message) {
        return resultWithMap(success, null, message, null);
    }

    @Deprecated
    public String resultWithMap(boolean success, HashMap<String, Object> dataMap, String message, Throwable throwable) {
        try {
            JSONObject data = new JSONObject();
            if (dataMap != null && dataMap.size() > 0) {
                for (String key : dataMap.keySet()) {
                    data.put(key, dataMap.get(key));
                }
            }

            return buildResult(success, data, message, throwable);
        } catch (Exception e) {
            AppBrandLogger.stacktrace(android.util.Log.ERROR, "SyncMsgCtrl", e.getStackTrace());
            return "";
        }
    }

    @Deprecated
    public String resultWithData(boolean success, String jsonStr, String message, Throwable throwable) {
        try {
            JSONObject data = new JSONObject();
            if (!TextUtils.isEmpty(jsonStr)) {
                data.put("data", jsonStr);
            }
            return buildResult(success, data, message, throwable);
        } catch (Exception e) {
            AppBrandLogger.stacktrace(android.util.Log.ERROR, "SyncMsgCtrl", e.getStackTrace());
            return "";
        }
    }
}
