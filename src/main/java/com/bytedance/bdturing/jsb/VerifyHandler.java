/*
 * Starts a verification from inside the page and replies with the outcome code once the web view's
 * verification calls back.
 */
package com.bytedance.bdturing.jsb;

import com.bytedance.bdturing.VerifyCallback;
import com.bytedance.bdturing.VerifyWebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyHandler implements BridgeHandler {

    private String bridgeName = "bytedcert.verify";

    @Override
    public String handle(final VerifyWebView webView, final BridgeMessage message) {
        try {
            // A payload without a "params" field throws; the exception is logged, and no
            // verification starts and no reply is sent.
            final String param = new JSONObject(message.payload).getString("params");
            webView.verify(param, new VerifyCallback() {
                @Override
                public void onSuccess(int code, JSONObject data) {
                    // Success and failure produce the same reply, status 1 with {"result": code},
                    // so the page can tell them apart only by the code.
                    onFail(code, data);
                }

                @Override
                public void onFail(int code, JSONObject data) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", code);
                        message.respond(1, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
