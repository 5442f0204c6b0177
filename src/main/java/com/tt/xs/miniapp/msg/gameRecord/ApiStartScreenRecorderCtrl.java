/*
 * Starts game screen recording through the shared GameRecordManager. The current activity and a
 * non-zero "recordable" maximum duration are required first. The request's success or failure is
 * reported from the recorder's onStart callback, not when start returns, and stop events are
 * ignored here.
 */
package com.tt.xs.miniapp.msg.gameRecord;

import com.tt.xs.frontendapiinterface.ApiErrorMessages;
import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapp.gameRecord.GameRecordManager;
import com.tt.xs.miniapp.gameRecord.GameRecorder;
import com.tt.xs.miniapp.gameRecord.RecordListener;
import com.tt.xs.miniapp.gameRecord.StartCallback;
import com.tt.xs.miniapp.gameRecord.StopCallback;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.option.api.ResultCallback;

import org.json.JSONObject;

/**
 * 开始游戏录屏
 */
public final class ApiStartScreenRecorderCtrl extends ApiHandler {
    /**
     * The name reported by getApiName, supplied by the dispatcher rather than fixed.
     */
    private final String actionName;

    public ApiStartScreenRecorderCtrl(String actionName,String apiName, int callbackId, ResultCallback callback) {
        super(apiName, callbackId, callback);
        this.actionName = actionName;
    }

    @Override
    public void act() {
        // Recording needs a current activity; without one the call fails at once.
        if (GameRecordManager.Holder.INSTANCE.getMiniAppContext().getCurrentActivity() == null) {
            callbackFail("activity is null", null);
            return;
        }

        try {
            JSONObject data = new JSONObject(apiName);
            // optLong yields 0 when "recordable" is missing or not a number, so missing and zero
            // durations are both rejected.
            long maxDuration = data.optLong("recordable");
            if (maxDuration == 0) {
                callbackFail(ApiErrorMessages.buildParamInvalidMsg("recordable"), null);
                return;
            }
            GameRecorder.RecordCallback callback = new GameRecorder.RecordCallback() {

                @Override
                public void onStart(StartCallback.CallbackType type, String msg) {
                    if (type == StartCallback.CallbackType.SUCCESS) {
                        callbackSuccess(null, null);
                    } else {
                        callbackFail(msg, null);
                    }
                }

                @Override
                public void onStop(StopCallback.CallbackType type, String msg) {

                }
            };
            RecordListener listener = new RecordListener() {
            };
            GameRecordManager.Holder.INSTANCE.start(callback, maxDuration, 30, null, listener);
        } catch (Exception e) {
            AppBrandLogger.e("ApiStartGameRecordCtrl", e);
            callbackException(e);
        }
    }

    @Override
    public String getApiName() {
        return actionName;
    }
}
