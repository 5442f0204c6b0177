/*
 * Handles "shareVideo": it parses the JSON parameters, requires an "extra" object containing
 * videoPath, sets the channel to "video", and builds a share parameter object. That object holds a
 * random creation id, the real video path, topics, title, extra and query, and is logged.
 */
package com.tt.xs.miniapp.msg.gameRecord;

import android.util.Log;

import com.tt.xs.frontendapiinterface.ApiErrorMessages;
import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.option.api.ResultCallback;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiShareVideoCtrl extends ApiHandler {
    /**
     * Static and shared across all instances; nothing shown here assigns it.
     */
    private static ShareListener2 shareListener;
    /**
     * Share outcome states.
     */
    public enum ShareState {
        IDLE,
        UNEDITED,
        SUCCESS,
        FAILED
    }

    public interface ShareListener2{}

    public ApiShareVideoCtrl(String apiName, int callbackId, ResultCallback callback) {
        super(apiName, callbackId, callback);
    }

    @Override
    public String getApiName() {
        return "shareVideo";
    }

    @Override
    public void act() {

        JSONObject dataObj;
        try {
            // The constructor's apiName string holds the JSON parameters; a parse failure is
            // reported as a JSON parse failure and stops the handler.
            dataObj = new JSONObject(apiName);
        }catch (JSONException e){
            callbackFail(ApiErrorMessages.buildJsonParseMessage(apiName),null);
            return;
        }
        JSONObject extraObj = dataObj.optJSONObject("extra");
        String query = dataObj.optString("query");
        Log.d("minigamelite:","query" + query);

        // Without extra.videoPath there is no video to share, so the call fails before any
        // parameters are built.
        if(extraObj == null || !extraObj.has("videoPath")){
            callbackFail("extra不存在，或未包含videoPath",null);
            return;
        }

        try{
            Log.d("minigamelite:","videoPath:" + extraObj.optString("videoPath"));
            dataObj.put("extra",extraObj);
            dataObj.put("channel","video");
            // optString returns a string rather than null here, so query is always written back,
            // as an empty string when it was absent.
            if(query != null) {
                dataObj.put("query", query);
            }
        }catch (JSONException e){
            AppBrandLogger.e("ApiShareVideoCtrl","act",e);
        }

        try{
            final JSONObject shareParams = new JSONObject();
            shareParams.put("creation_id", UUID.randomUUID().toString());
            shareParams.put("shoot_way","record_screen");
            shareParams.put("launch_flag",268435456);
            shareParams.put("request_code",1);
            // The mini app's videoPath is mapped to a real file path for the share parameters.
            shareParams.put("video_path",mMiniAppContext.getFileManager().
                    getRealFilePath(dataObj.optJSONObject("extra").optString("videoPath")));
            shareParams.put("videoTopics",dataObj.optJSONObject("extra").opt("videoTopics"));
            shareParams.put("title",dataObj.opt("title"));
            shareParams.put("extra",dataObj.optJSONObject("extra"));
            shareParams.put("query",dataObj.optString("query"));
            Log.d("minigamelite","shareParams"+shareParams.toString());
            if (shareListener != null) {
                new Object() {};
            }

        }catch (JSONException e){
            // A JSON failure here is only logged; no fail callback is sent.
            AppBrandLogger.eWithThrowable("ApiShareVideoCtrl","create share json fail",e);
        }

    }
}
