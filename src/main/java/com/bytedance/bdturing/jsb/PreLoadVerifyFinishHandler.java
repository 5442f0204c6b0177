/*
 * Signals that preloading of the verification view has finished and logs how long it took since
 * pre-creation started.
 */
package com.bytedance.bdturing.jsb;

import com.bytedance.bdturing.BdTuringLogger;
import com.bytedance.bdturing.PreloadManager;
import com.bytedance.bdturing.TuringEventLogger;
import com.bytedance.bdturing.VerifyWebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreLoadVerifyFinishHandler implements BridgeHandler {
    private String bridgeName = "bytedcert.preLoadVerifyFinish";

    @Override
    public String handle(VerifyWebView webView, BridgeMessage message) {
        PreloadManager.Holder.INSTANCE.onPreloadFinished();
        // The duration is wall-clock milliseconds from the preload manager's recorded start to
        // now; for example, start 1000 and now 1350 give 350. The finish notification above
        // happens even if the event cannot be built.
        long cost = System.currentTimeMillis() - PreloadManager.Holder.INSTANCE.getPreCreateStartTime();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", cost);
        } catch (JSONException e) {
            BdTuringLogger.printException(e);
            return null;
        }
        TuringEventLogger.onEvent("turing_verify_pre_create_success", jsonObject);
        return null;
    }
}
