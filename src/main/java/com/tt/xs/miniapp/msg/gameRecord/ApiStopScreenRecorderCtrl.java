/*
 * Stops the shared game recorder. When the recorder's onStop reports success, its message is the
 * output file path, which is returned as a scheme path together with the video duration; any other
 * stop type fails with the recorder's message.
 */
package com.tt.xs.miniapp.msg.gameRecord;

import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapp.gameRecord.GameRecordManager;
import com.tt.xs.miniapp.gameRecord.GameRecorder;
import com.tt.xs.miniapp.gameRecord.StartCallback;
import com.tt.xs.miniapp.gameRecord.StopCallback;
import com.tt.xs.miniapp.media.editor.VideoEditor;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.option.api.ResultCallback;

import org.json.JSONObject;

/**
 * 停止游戏录屏，返回视频路径和时长
 */
public final class ApiStopScreenRecorderCtrl extends ApiHandler {
    /**
     * The name reported by getApiName, supplied by the dispatcher.
     */
    private final String actionName;

    public ApiStopScreenRecorderCtrl(String actionName, String apiName, int callbackId, ResultCallback callback) {
        super(apiName, callbackId, callback);
        this.actionName = actionName;
    }

    @Override
    public void act() {
        GameRecorder.RecordCallback callback = new GameRecorder.RecordCallback() {

            @Override
            public void onStart(StartCallback.CallbackType type, String msg) {
            }

            @Override
            public void onStop(StopCallback.CallbackType type, String msg) {
                // On success msg is used as a file path: first mapped to the mini app's scheme
                // path, then read by VideoEditor for its duration.
                if (type == StopCallback.CallbackType.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("videoPath", GameRecordManager.Holder.INSTANCE.getMiniAppContext().getFileManager().getSchemeFilePath(msg));
                        long duration = VideoEditor.getVideoDuration(msg);
                        jsonObject.put("videoDuration", duration);
                        callbackSuccess(null, jsonObject);
                    } catch (Exception e) {
                        AppBrandLogger.e("", e);
                        callbackException(e);
                    }
                } else {
                    // On failure msg is passed through as the fail message.
                    callbackFail(msg, null);
                }
            }
        };
        GameRecordManager.Holder.INSTANCE.stop(callback);
    }

    @Override
    public String getApiName() {
        return actionName;
    }
}
