/*
 * Forwards a telemetry event raised by the page to the native event logger.
 */
package com.bytedance.bdturing.jsb;

import com.bytedance.bdturing.TuringEventLogger;
import com.bytedance.bdturing.VerifyWebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventToNativeHandler implements BridgeHandler {

    private String bridgeName = "bytedcert.eventToNative";

    @Override
    public String handle(VerifyWebView webView, BridgeMessage message) {
        try {
            JSONObject jsonObject = new JSONObject(message.payload);
            // optString yields an empty name when "event" is absent. The whole payload, including
            // the "event" key itself, is sent as the event's parameters.
            String eventName = jsonObject.optString("event");
            TuringEventLogger.onEvent(eventName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
