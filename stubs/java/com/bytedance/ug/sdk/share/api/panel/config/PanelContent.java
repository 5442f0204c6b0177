/* Stand-in for the share SDK's direct-share request: a content shared straight to its channel, without a panel. */
package com.bytedance.ug.sdk.share.api.panel.config;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.callback.ShareGate;
import com.bytedance.ug.sdk.share.api.callback.ShareResourceProvider;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;

import org.json.JSONObject;

import java.util.List;

public class PanelContent {
    private final Activity activity;
    private String panelId;
    private String resourceId;
    private ShareContent shareContent;
    private JSONObject extraParams;
    private boolean skipFetch;
    private boolean forceUpdate;
    private ShareGate callback;
    private ShareResourceProvider resourceProvider;
    private List<ShareInfo> shareInfoList;

    private PanelContent(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPanelId() {
        return panelId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    public JSONObject getExtraParams() {
        return extraParams;
    }

    public boolean isSkipFetch() {
        return skipFetch;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public ShareGate getCallback() {
        return callback;
    }

    public ShareResourceProvider getResourceProvider() {
        return resourceProvider;
    }

    public List<ShareInfo> getShareInfoList() {
        return shareInfoList;
    }

    public void setShareInfoList(List<ShareInfo> shareInfoList) {
        this.shareInfoList = shareInfoList;
    }

    public static final class Builder {
        private final PanelContent content;

        public Builder(Activity activity) {
            content = new PanelContent(activity);
        }

        public Builder setPanelId(String panelId) {
            content.panelId = panelId;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            content.resourceId = resourceId;
            return this;
        }

        public Builder setShareContent(ShareContent shareContent) {
            content.shareContent = shareContent;
            return this;
        }

        public Builder setExtraParams(JSONObject extraParams) {
            content.extraParams = extraParams;
            return this;
        }

        public Builder setSkipFetch(boolean skipFetch) {
            content.skipFetch = skipFetch;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            content.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setCallback(ShareGate callback) {
            content.callback = callback;
            return this;
        }

        public Builder setResourceProvider(ShareResourceProvider provider) {
            content.resourceProvider = provider;
            return this;
        }

        public PanelContent build() {
            return content;
        }
    }
}
