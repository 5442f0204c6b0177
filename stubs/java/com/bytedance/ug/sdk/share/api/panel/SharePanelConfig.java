/* Stand-in for the share SDK's panel request: the activity, the content, the panel id and the host's callbacks. */
package com.bytedance.ug.sdk.share.api.panel;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.callback.PanelListener;
import com.bytedance.ug.sdk.share.api.callback.SharePanelListener2;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;

import org.json.JSONObject;

public class SharePanelConfig {
    private final Activity activity;
    private String cancelText;
    private ShareContent shareContent;
    private String panelId;
    private String resourceId;
    private JSONObject requestData;
    private boolean skipShareInfoFetch;
    private PanelListener eventCallback;
    private SharePanelListener2 panelInterceptor;

    private SharePanelConfig(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getCancelText() {
        return cancelText;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    public String getPanelId() {
        return panelId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public JSONObject getRequestData() {
        return requestData;
    }

    public boolean shouldSkipShareInfoFetch() {
        return skipShareInfoFetch;
    }

    public PanelListener getEventCallback() {
        return eventCallback;
    }

    public SharePanelListener2 getPanelInterceptor() {
        return panelInterceptor;
    }

    public static final class Builder {
        private final SharePanelConfig config;

        public Builder(Activity activity) {
            config = new SharePanelConfig(activity);
        }

        public Builder setCancelText(String text) {
            config.cancelText = text;
            return this;
        }

        public Builder setShareContent(ShareContent content) {
            config.shareContent = content;
            return this;
        }

        public Builder setPanelId(String panelId) {
            config.panelId = panelId;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            config.resourceId = resourceId;
            return this;
        }

        public Builder setRequestData(JSONObject requestData) {
            config.requestData = requestData;
            return this;
        }

        public Builder setSkipShareInfoFetch(boolean skip) {
            config.skipShareInfoFetch = skip;
            return this;
        }

        public Builder setPanelItemsCallback(SharePanelListener2 interceptor) {
            config.panelInterceptor = interceptor;
            return this;
        }

        public Builder setEventCallback(PanelListener callback) {
            config.eventCallback = callback;
            return this;
        }

        public SharePanelConfig build() {
            return config;
        }
    }
}
