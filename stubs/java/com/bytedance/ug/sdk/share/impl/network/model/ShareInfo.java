/* Stand-in for the share SDK's per-channel share info from the share server: the channel's own title, text,
   link, image and token, applied over the host's content. */
package com.bytedance.ug.sdk.share.impl.network.model;

import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

import org.json.JSONObject;

public class ShareInfo {
    private String channel;
    private String title;
    private String text;
    private String targetUrl;
    private String imageUrl;
    private String token;

    public static ShareInfo fromJson(JSONObject json) {
        ShareInfo info = new ShareInfo();
        info.channel = json.optString("channel", null);
        info.title = json.optString("title", null);
        info.text = json.optString("text", null);
        info.targetUrl = json.optString("target_url", null);
        info.imageUrl = json.optString("image_url", null);
        info.token = json.optString("token", null);
        return info;
    }

    public String getChannel() {
        return channel;
    }

    /** The channel's non-empty fields replace the content's; the content is changed and returned. */
    public static ShareContent applyToShareModel(ShareInfo info, ShareContent content) {
        if (info == null || content == null) {
            return content;
        }
        if (!TextUtils.isEmpty(info.title)) {
            content.setTitle(info.title);
        }
        if (!TextUtils.isEmpty(info.text)) {
            content.setText(info.text);
        }
        if (!TextUtils.isEmpty(info.targetUrl)) {
            content.setTargetUrl(info.targetUrl);
        }
        if (!TextUtils.isEmpty(info.imageUrl)) {
            content.setImageUrl(info.imageUrl);
        }
        return applyTokenToShareModel(info, content);
    }

    public static ShareContent applyTokenToShareModel(ShareInfo info, ShareContent content) {
        if (info != null && content != null && !TextUtils.isEmpty(info.token)) {
            content.setShareToken(info.token);
        }
        return content;
    }
}
