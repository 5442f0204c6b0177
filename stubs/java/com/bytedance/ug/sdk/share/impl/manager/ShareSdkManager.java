/* Stand-in for the share SDK's entry point: takes the host's config, opens the share panel through the
   host's panel, and shares a content straight to its channel. */
package com.bytedance.ug.sdk.share.impl.manager;

import android.app.Application;

import com.bytedance.ug.sdk.share.api.host.ShareConfig;
import com.bytedance.ug.sdk.share.api.panel.SharePanelConfig;
import com.bytedance.ug.sdk.share.api.panel.config.PanelContent;
import com.bytedance.ug.sdk.share.impl.channel.panel.SharePanelPresenter;
import com.bytedance.ug.sdk.share.impl.config.ShareFeatureSwitch;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanelController;
import com.bytedance.ug.sdk.share.impl.util.ActivityLifecycleTracker;

public final class ShareSdkManager {
    private static final ShareSdkManager INSTANCE = new ShareSdkManager();
    private Application application;

    public static ShareSdkManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    /** Starts tracking the app's activities, once. */
    public synchronized void init(Application app) {
        if (application == null && app != null) {
            application = app;
            app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }
    }

    public void initConfig(Application app, ShareConfig config) {
        init(app);
        ShareFeatureSwitch.manager.setShareConfig(config);
    }

    /** Opens the host's panel for the request; the panel, or null when the host gives none. */
    public ISharePanel showPanel(SharePanelConfig panelConfig) {
        if (panelConfig == null || panelConfig.getActivity() == null) {
            return null;
        }
        ISharePanel panel = ShareFeatureSwitch.manager.getSharePanel(panelConfig.getActivity());
        if (panel == null) {
            return null;
        }
        new SharePanelController(panelConfig, panel).showPanel();
        return panel;
    }

    /** Shares the request's content straight to its channel. */
    public void share(PanelContent panelContent) {
        new SharePanelPresenter(panelContent).start();
    }
}
