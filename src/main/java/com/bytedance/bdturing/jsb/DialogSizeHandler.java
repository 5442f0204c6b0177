/*
 * Resizes the verification dialog to the width and height that the page reports.
 */
package com.bytedance.bdturing.jsb;

import com.bytedance.bdturing.BdTuringLogger;
import com.bytedance.bdturing.VerifyWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【JS接口】 JS设置dialog宽/高
 */
public final class DialogSizeHandler implements BridgeHandler {

    private String bridgeName = "bytedcert.dialogSize";

    @Override
    public String handle(VerifyWebView webView, BridgeMessage message) {
        try {
            // Both "w" and "h" are required integers. If either is missing or not numeric, the
            // exception is logged and the size stays unchanged; for example, {"w":300} does
            // nothing.
            JSONObject jsonObject = new JSONObject(message.payload);
            int width = jsonObject.getInt("w");
            int height = jsonObject.getInt("h");
            webView.setDialogSize(width, height);
        } catch (JSONException e) {
            BdTuringLogger.printException(e);
        }
        return null;
    }
}
