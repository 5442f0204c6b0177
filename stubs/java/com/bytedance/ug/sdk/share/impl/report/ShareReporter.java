/* Stand-in for the share SDK's event reports: each goes to the host's event listener with the content's
   report params. */
package com.bytedance.ug.sdk.share.impl.report;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.util.EventReporter;
import com.bytedance.ug.sdk.share.impl.util.ShareContentHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareReporter {
    public static void reportPanelShow(ShareContent content) {
        report("ug_sdk_share_panel_show", ShareContentHelper.getReportParams(content));
    }

    public static void reportPanelClick(ShareContent content, boolean isChannel, String itemName) {
        report("ug_sdk_share_panel_click", clickParams(content, isChannel, itemName));
    }

    public static void reportShareStart(ShareContent content) {
        report("ug_sdk_share_start", ShareContentHelper.getReportParams(content));
    }

    public static void reportShareClick(ShareContent content, boolean isChannel, String itemName) {
        report("ug_sdk_share_click", clickParams(content, isChannel, itemName));
    }

    public static void reportShareSuccess(ShareContent content, JSONObject params) {
        report("ug_sdk_share_success", params);
    }

    private static JSONObject clickParams(ShareContent content, boolean isChannel, String itemName) {
        JSONObject params = ShareContentHelper.getReportParams(content);
        try {
            params.put("is_channel", isChannel ? 1 : 0);
            params.putOpt("item_name", itemName);
        } catch (JSONException ignored) {
        }
        return params;
    }

    private static void report(String event, JSONObject params) {
        EventReporter.onEventV3(event, params);
    }
}
