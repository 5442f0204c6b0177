/*
 * Passes the page's final verification result fields to the web view.
 */
package com.bytedance.bdturing.jsb;

import com.bytedance.bdturing.VerifyWebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyResultHandler implements BridgeHandler {

    private String bridgeName = "bytedcert.verifyResult";

    @Override
    public String handle(VerifyWebView webView, BridgeMessage message) {
        // These defaults stand if the payload is not valid JSON: result 0 and null strings, and
        // the web view is called regardless. With valid JSON, absent fields become 0 or empty
        // strings instead, through optInt and optString.
        int result = 0;
        String mode = null;
        String type = null;
        String token = null;
        String mobile = null;
        try {
            JSONObject params = new JSONObject(message.payload);
            result = params.optInt("result");
            mode = params.optString("mode");
            type = params.optString("type");
            token = params.optString("token");
            mobile = params.optString("mobile");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        webView.onVerifyResult(result, mode, type, token, mobile);

        return null;
    }

}
