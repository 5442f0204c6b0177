/*
 * Answers the page's settings query synchronously: the request parameters go to the
 * configuration's query method, and its JSON result is returned with status 1.
 */
package com.bytedance.bdturing.jsb;

import com.bytedance.bdturing.BdTuringManager;
import com.bytedance.bdturing.VerifyWebView;

import org.json.JSONObject;

public final class GetSettingsHandler implements BridgeHandler {

    private String bridgeName = "bytedcert.getSettings";

    @Override
    public String handle(VerifyWebView webView, BridgeMessage message) {

        JSONObject ret = BdTuringManager.Holder.INSTANCE.getConfig().querySettings(message.getParams());
        message.respond(1, ret);
        return null;
    }
}
