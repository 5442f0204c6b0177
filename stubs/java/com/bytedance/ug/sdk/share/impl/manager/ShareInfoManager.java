/* Stand-in for the share SDK's share-info manager: the panel's channel items, and the per-channel share
   info fetched through the host's API client. */
package com.bytedance.ug.sdk.share.impl.manager;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ug.sdk.share.api.callback.ShareInfoListener;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.host.HostApiClient;
import com.bytedance.ug.sdk.share.api.host.ShareConfig;
import com.bytedance.ug.sdk.share.api.panel.PanelItem;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.channel.ChannelPanelItem;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;
import com.bytedance.ug.sdk.share.impl.util.ShareLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ShareInfoManager {
    public static final ShareInfoManager instance = new ShareInfoManager();

    public static final class Holder {
        public static final ShareInfoManager INSTANCE = instance;
    }

    static final String SHARE_INFO_PATH = "/share_strategy/v1/info/";
    private static final int POST = 1;

    private volatile ShareChannelType shareChannelType;

    /** The panel's channels, one item each, in panel order. */
    public List<PanelItem> getPanelItems(String panelId) {
        List<PanelItem> items = new ArrayList<>();
        for (ShareChannelType type : ShareChannelType.values()) {
            items.add(new ChannelPanelItem(type));
        }
        return items;
    }

    /** The clipboard token check on return to the app is not part of this stand-in. */
    public void onActivityStarted(android.app.Activity activity) {
    }

    public void onActivityStopped(android.app.Activity activity) {
    }

    public void setShareChannelType(ShareChannelType type) {
        shareChannelType = type;
    }

    public ShareChannelType getShareChannelType() {
        return shareChannelType;
    }

    /** Asks the host's API client for the panel's share info off the main thread; answers on it. */
    public void fetchShareInfo(final String panelId, final String resourceId, final String token,
                               final ShareContent content, final JSONObject extra, final ShareInfoListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final ShareConfig config = ShareFeatureSwitch.manager.getShareConfig();
        final HostApiClient client = config == null ? null : config.getApiClient();
        Runnable fetch = new Runnable() {
            @Override
            public void run() {
                List<ShareInfo> infos = null;
                try {
                    JSONObject body = new JSONObject();
                    body.put("panel_id", panelId);
                    body.putOpt("resource_id", resourceId);
                    body.putOpt("share_token", token);
                    body.putOpt("target_url", content == null ? null : content.getTargetUrl());
                    body.putOpt("extra", extra);
                    String answer = client.request(POST, client.getHost() + SHARE_INFO_PATH, body);
                    JSONArray list = new JSONObject(answer).getJSONObject("data").getJSONArray("share_info");
                    infos = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        infos.add(ShareInfo.fromJson(list.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    ShareLogger.e("ShareInfoManager", e.toString());
                }
                final List<ShareInfo> result = infos;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailed();
                        }
                    }
                });
            }
        };
        ShareFeatureSwitch.manager.execute(fetch);
    }
}
