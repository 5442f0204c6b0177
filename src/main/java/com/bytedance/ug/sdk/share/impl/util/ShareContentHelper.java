package com.bytedance.ug.sdk.share.impl.util;

import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.ShareIdGenerator;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prepares share content for a channel and describes it for the reports.
 */
public final class ShareContentHelper {
    private static final ShareIdGenerator ID_GENERATOR = new ShareIdGenerator.UuidShareIdGenerator();

    /** Gives the content a share id, once, so every report of one share carries the same id. */
    public static void initShareContent(ShareContent content) {
        if (content != null && TextUtils.isEmpty(content.getShareId())) {
            content.setShareId(ID_GENERATOR.generateId(content));
        }
    }

    /** Keeps a non-empty token on the content that goes to the channel. */
    public static void handleShareToken(ShareContent content, String token) {
        if (content != null && !TextUtils.isEmpty(token)) {
            content.setShareToken(token);
        }
    }

    public static JSONObject getReportParams(ShareContent content) {
        JSONObject params = new JSONObject();
        if (content == null) {
            return params;
        }
        try {
            params.putOpt("share_id", content.getShareId());
            params.putOpt("panel_id", content.getPanelId());
            params.putOpt("resource_id", content.getResourceId());
            params.putOpt("channel_type", ShareChannelType.getShareChannel(content.getShareChanelType()));
            params.putOpt("from", content.getFrom());
        } catch (JSONException ignored) {
        }
        return params;
    }
}
