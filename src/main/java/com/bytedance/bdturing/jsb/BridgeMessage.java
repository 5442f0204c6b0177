package com.bytedance.bdturing.jsb;

import com.bytedance.bdturing.BdTuringLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message between the captcha page and the SDK: the handler it names, its payload (the params,
 * as JSON text) and the id its answer goes back under.
 */
public final class BridgeMessage {
    public String handlerName;
    public String payload;
    public String callbackId;
    private String type = "call";
    private int code;
    private JSONObject data;
    private JsBridge jsBridge;

    /** A message from the page. */
    public BridgeMessage(JsBridge jsBridge, String message) {
        this.jsBridge = jsBridge;
        try {
            JSONObject json = new JSONObject(message);
            handlerName = json.optString("func", null);
            callbackId = json.optString("__callback_id", null);
            JSONObject params = json.optJSONObject("params");
            payload = (params == null ? new JSONObject() : params).toString();
        } catch (JSONException e) {
            BdTuringLogger.printException(e);
        }
    }

    private BridgeMessage() {
    }

    /** A message to the page. */
    public static BridgeMessage create(int code, String handlerName, String type, JSONObject data, String callbackId) {
        BridgeMessage message = new BridgeMessage();
        message.code = code;
        message.handlerName = handlerName;
        message.type = type;
        message.data = data;
        message.callbackId = callbackId;
        return message;
    }

    public JSONObject getParams() {
        try {
            return new JSONObject(payload);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    /** Answers the page's call with a code (1: done) and data. */
    public void respond(int code, JSONObject data) {
        if (jsBridge != null) {
            jsBridge.send(create(code, handlerName, "callback", data, callbackId));
        }
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("__msg_type", type).put("__callback_id", callbackId).put("func", handlerName)
                    .put("__params", new JSONObject().put("code", code).put("data", data == null ? new JSONObject() : data));
        } catch (JSONException e) {
            BdTuringLogger.printException(e);
        }
        return json.toString();
    }
}
