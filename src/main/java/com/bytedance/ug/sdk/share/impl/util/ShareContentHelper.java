package com.bytedance.ug.sdk.share.impl.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.ShareActionListener;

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

    /** Opens the channel's app, where the user shares what was saved; false when it is not installed. */
    public static boolean shareToChannel(Activity activity, ShareChannelType type) {
        String pkg = type == ShareChannelType.WX || type == ShareChannelType.WX_TIMELINE ? "com.tencent.mm"
                : type == ShareChannelType.QQ || type == ShareChannelType.QZONE ? "com.tencent.mobileqq" : null;
        Intent launch = pkg == null || activity == null ? null : activity.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) {
            return false;
        }
        activity.startActivity(launch);
        return true;
    }

    /** Asks before a shared video is downloaded; the listener's onShareStart runs on yes. */
    public static void showDownloadConfirm(Activity activity, ShareContent content, final ShareActionListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(content.getTitle())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onShareStart();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
