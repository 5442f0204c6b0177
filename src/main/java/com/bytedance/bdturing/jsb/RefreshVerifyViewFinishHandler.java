/*
 * Logs how long a refresh of the preloaded verification view took, once the page reports that the
 * refresh has finished.
 */
package com.bytedance.bdturing.jsb;

import com.bytedance.bdturing.BdTuringLogger;
import com.bytedance.bdturing.PreloadManager;
import com.bytedance.bdturing.TuringEventLogger;
import com.bytedance.bdturing.VerifyWebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class RefreshVerifyViewFinishHandler implements BridgeHandler {

    private String bridgeName = "bytedcert.refreshVerifyViewFinish";

    @Override
    public String handle(VerifyWebView webView, BridgeMessage message) {
        // Elapsed milliseconds since the preload manager's recorded refresh start; for example,
        // 2000 to 2450 gives 450. If the JSON cannot be built, the event is skipped.
        long cost = System.currentTimeMillis() - PreloadManager.Holder.INSTANCE.getRefreshStartTime();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", cost);
        } catch (JSONException e) {
            BdTuringLogger.printException(e);
            return null;
        }
        TuringEventLogger.onEvent("turing_verify_pre_create_load_success", jsonObject);

        return null;
    }

}
