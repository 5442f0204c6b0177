/*
 * Copies the page's reported state into the event logger's common parameters as a flat map of
 * strings.
 */
package com.bytedance.bdturing.jsb;

import com.bytedance.bdturing.TuringEventLogger;
import com.bytedance.bdturing.VerifyWebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【JS接口】H5页面行为事件回传
 */
public final class H5StateChangedHandler implements BridgeHandler {

    private String bridgeName = "bytedcert.h5_state_changed";

    @Override
    public String handle(VerifyWebView webView, BridgeMessage message) {
        try {
            JSONObject state = new JSONObject(message.payload);
            Map<String, String> eventLogCommon = new HashMap<>();
            // Each top-level value becomes its toString form. For example, {"step":2,"ui":{"a":1}}
            // gives "step" -> "2" and "ui" -> "{"a":1}", and a JSON null becomes the text "null".
            for (Iterator key = state.keys(); key.hasNext(); ) {
                String k = (String) key.next();
                final Object opt = state.opt(k);
                eventLogCommon.put(k, opt != null ? opt.toString() : null);
            }
            TuringEventLogger.setCommonParams(eventLogCommon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
