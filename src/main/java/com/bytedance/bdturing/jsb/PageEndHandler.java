/*
 * Marks the page as finished and forwards its log entries to the task dispatcher as message 6.
 */
package com.bytedance.bdturing.jsb;

import com.bytedance.bdturing.BdTuringLogger;
import com.bytedance.bdturing.TaskDispatcher;
import com.bytedance.bdturing.VerifyWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageEndHandler implements BridgeHandler {

    private String bridgeName = "bytedcert.pageEnd";

    @Override
    public String handle(VerifyWebView webView, BridgeMessage message) {
        // Runs before parsing, so the page is marked as ended even when the payload is malformed.
        webView.onPageEnd();

        JSONObject logObj = null;
        JSONArray logData = null;
        try {
            logObj = new JSONObject(message.payload);
            // A payload without a "log" object throws a NullPointerException here. Both failure
            // paths leave logData null, and message 6 is still sent, with null.
            logData = logObj.optJSONObject("log").optJSONArray("data");
        } catch (JSONException e) {
            BdTuringLogger.printException(e);
        } catch (NullPointerException e) {
            BdTuringLogger.printException(e);
        }
        TaskDispatcher.Holder.INSTANCE.sendMessage(6, logData);
        return null;
    }
}
