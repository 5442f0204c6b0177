/*
 * Synchronous controller named "getSystemInfoSync" that returns the system info JSON from the
 * injected MiniAppContext's system info manager as an ok result, or a fail result if it is missing
 * or reading it throws.
 */
package com.tt.xs.miniapp.msg.core;

import com.tt.xs.miniapphost.AppBrandLogger;

import org.json.JSONObject;

/**
 * 获取系统信息(SYNC)
 */
public final class SyncSystemInfoCtrl extends BaseSyncMsgCtrl {


    public SyncSystemInfoCtrl(String apiName) {
        super(apiName);
    }

    @Override
    public String invokeSync() {
        try {
            // If setMiniAppContext was never called, this line throws a NullPointerException,
            // which the catch below turns into a stack-trace fail result.
            JSONObject ret = mMiniAppContext.getSystemInfoManager().getSystemInfo();
            if (ret == null) {
                // A null info object is reported as a plain fail message, not as an exception.
                return failWithMessage("getSystemInfo fail");
            } else {
                return successWithData(ret);
            }
        } catch (Exception e) {
            AppBrandLogger.e("SyncMsgCtrl", e);
            return failWithError(e);
        }
    }

    @Override
    public String getName() {
        return "getSystemInfoSync";
    }
}
