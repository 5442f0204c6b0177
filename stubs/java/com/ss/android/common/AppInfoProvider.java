/* Stand-in for the AppLog SDK's app info source, which the app implements. */
package com.ss.android.common;

import android.content.Context;

public interface AppInfoProvider {
    int getVersionCode();

    String getAbClient();

    String getAbFeature();

    long getAbFlag();

    String getAbGroup();

    String getAbVersion();

    int getAid();

    String getAppName();

    String getChannel();

    Context getContext();

    String getDeviceId();

    int getManifestVersionCode();

    String getTweakedChannel();

    int getUpdateVersionCode();

    String getVersion();
}
