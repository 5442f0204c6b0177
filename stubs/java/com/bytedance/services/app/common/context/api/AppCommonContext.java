/* Stand-in for the app framework's context service (com.bytedance.services.app.common.context.api; no registry serves it): the app's identity, which EyCommonContext supplies. */
package com.bytedance.services.app.common.context.api;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

public interface AppCommonContext extends IService {
    Context getContext();

    String getStringAppName();

    String getAppName();

    String getVersion();

    String getChannel();

    int getVersionCode();

    String getDeviceId();

    int getUpdateVersionCode();

    int getManifestVersionCode();

    String getManifestVersion();

    int getAid();

    String getAbClient();

    String getAbFeature();

    long getAbFlag();

    String getAbGroup();

    String getAbVersion();

    String getFeedbackAppKey();

    String getSdkAppId();

    String getTweakedChannel();
}
