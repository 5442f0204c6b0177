/* Stand-in for the share SDK's config manager: holds the host's ShareConfig and hands each request on to the
   host's provider for it (events, logs, views, platform keys). */
package com.bytedance.ug.sdk.share.impl.config;

import android.app.Activity;
import android.util.Log;

import com.bytedance.ug.sdk.share.api.host.ShareConfig;
import com.bytedance.ug.sdk.share.api.callback.ShareMarker;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.ui.DownloadProgressDialog;
import com.bytedance.ug.sdk.share.api.ui.ShareProgressView;
import com.bytedance.ug.sdk.share.api.ui.VideoGuideView;
import com.bytedance.ug.sdk.share.api.ui.VideoShareView;
import com.bytedance.ug.sdk.share.keep.impl.UIConfigImpl;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;
import com.bytedance.ug.sdk.share.impl.util.ActivityStack;

import org.json.JSONObject;

public final class ShareFeatureSwitch {
    public static final ShareFeatureSwitch manager = new ShareFeatureSwitch();

    public static final class Holder {
        public static final ShareFeatureSwitch INSTANCE = manager;
    }

    private static final UIConfigImpl DEFAULT_UI = new UIConfigImpl();
    private volatile ShareConfig config;

    private ShareFeatureSwitch() {
    }

    public void setShareConfig(ShareConfig config) {
        this.config = config;
    }

    public ShareConfig getShareConfig() {
        return config;
    }

    public void log(int priority, String tag, String msg) {
        if (config != null && config.isDebug()) {
            Log.println(priority, "ShareSdk-" + tag, String.valueOf(msg));
        }
    }

    public void onEventV3(String eventName, JSONObject params) {
        if (config != null && config.getEventListener() != null) {
            config.getEventListener().onEvent(eventName, params);
        }
    }

    public Activity getTopActivity() {
        return ActivityStack.activities.isEmpty() ? null : ActivityStack.activities.getLast();
    }

    /** Share info is fetched only when the host gives an API client to fetch it with. */
    public boolean isFetchShareInfoEnabled() {
        return config != null && config.getApiClient() != null;
    }

    public ISharePanel getSharePanel(Activity activity) {
        return config == null || config.getUIConfig() == null ? null : config.getUIConfig().getSharePanel(activity);
    }

    public ShareProgressView getShareProgressView(Activity activity) {
        return config == null || config.getUIConfig() == null ? null : config.getUIConfig().getShareProgressView(activity);
    }

    private UIConfigImpl ui() {
        return config == null ? null : config.getUIConfig();
    }

    public int getButtonBackgroundColor() {
        return (ui() != null ? ui() : DEFAULT_UI).getButtonBackgroundColor();
    }

    public int getButtonTextColor() {
        return (ui() != null ? ui() : DEFAULT_UI).getButtonTextColor();
    }

    public int getImageScrollOffset() {
        return (ui() != null ? ui() : DEFAULT_UI).getImageScrollOffset();
    }

    public DownloadProgressDialog getDownloadProgressDialog(Activity activity) {
        return ui() == null ? null : ui().getDownloadProgressDialog(activity);
    }

    public VideoShareView getVideoShareDialog(Activity activity) {
        return ui() == null ? null : ui().getVideoShareDialog(activity);
    }

    public VideoGuideView getVideoGuideDialog(Activity activity) {
        return ui() == null ? null : ui().getVideoGuideDialog(activity);
    }

    /** Runs the work on the host's executor, or on a thread of its own. */
    public void execute(Runnable work) {
        if (config != null && config.getExecutor() != null) {
            config.getExecutor().execute(work);
        } else {
            new Thread(work, "share-sdk").start();
        }
    }

    public void downloadFile(ShareContent content, String fileName, String savePath, String url, ShareMarker marker) {
        if (config != null && config.getDownloader() != null) {
            config.getDownloader().downloadFile(content, fileName, savePath, url, marker);
        }
    }

    public void cancelDownload(ShareContent content, String fileName, String savePath, String url) {
        if (config != null && config.getDownloader() != null) {
            config.getDownloader().cancelDownload(content, fileName, savePath, url);
        }
    }

    /** Without the host's options the guide never shows and a video goes straight to its channel. */
    public int getVideoGuideLimit() {
        return config == null || config.getShareOptions() == null ? 0 : config.getShareOptions().getVideoGuideLimit();
    }

    public int getContinueShareLimit() {
        return config == null || config.getShareOptions() == null ? 0 : config.getShareOptions().getContinueShareLimit();
    }

    /** The host's key for a platform ("wechat", "qq"), or null when the host gives none. */
    public String getPlatformKey(String platform) {
        if (config == null || config.getPlatformConfig() == null) {
            return null;
        }
        JSONObject keys = config.getPlatformConfig().getPlatformConfig();
        return keys == null ? null : keys.optString(platform, null);
    }
}
