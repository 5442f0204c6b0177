/*
 * Serves app identity to the update component through AppCommonContext. App values come from the
 * AppConfigDelegate.INSTANCE singleton, the device id comes from AppLog, and the A/B and extra
 * fields return fixed empty values. The class holds no state, so each getter reflects what its
 * source returns at call time.
 */
package com.dallaren.android.update.impl;

import android.content.Context;

import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.dallaren.android.appcontext.AppConfigDelegate;
import com.ss.android.common.applog.AppLog;

public class EyCommonContext implements AppCommonContext {
    @Override
    public Context getContext() {
        return AppConfigDelegate.INSTANCE.getContext();
    }

    @Override
    public String getStringAppName() {
        return AppConfigDelegate.INSTANCE.getAppName();
    }

    @Override
    public String getAppName() {
        return AppConfigDelegate.INSTANCE.getAppName();
    }

    @Override
    public String getVersion() {
        return AppConfigDelegate.INSTANCE.getVersionName();
    }

    @Override
    public String getChannel() {
        return AppConfigDelegate.INSTANCE.getChannel();
    }

    @Override
    public int getVersionCode() {
        return AppConfigDelegate.INSTANCE.getVersionCode();
    }

    @Override
    public String getDeviceId() {
        // Read from AppLog on every call rather than cached, so it follows whatever server device
        // id AppLog holds at that moment.
        return AppLog.getServerDeviceId();
    }

    @Override
    public int getUpdateVersionCode() {
        // Uses its own delegate getter, separate from the one behind getVersionCode.
        return AppConfigDelegate.INSTANCE.getUpdateVersionCode();
    }

    @Override
    public int getManifestVersionCode() {
        // Returns the same value as getVersionCode, and getManifestVersion below likewise mirrors
        // getVersion.
        return AppConfigDelegate.INSTANCE.getVersionCode();
    }

    @Override
    public String getManifestVersion() {
        return AppConfigDelegate.INSTANCE.getVersionName();
    }

    @Override
    public int getAid() {
        return AppConfigDelegate.INSTANCE.getAid();
    }

    @Override
    public String getAbClient() {
        // This getter and the A/B, feedback, SDK id and tweaked-channel getters below return null,
        // and getAbFlag returns 0, so callers must handle absent values.
        return null;
    }

    @Override
    public String getAbFeature() {
        return null;
    }

    @Override
    public long getAbFlag() {
        return 0;
    }

    @Override
    public String getAbGroup() {
        return null;
    }

    @Override
    public String getAbVersion() {
        return null;
    }

    @Override
    public String getFeedbackAppKey() {
        return null;
    }

    @Override
    public String getSdkAppId() {
        return null;
    }

    @Override
    public String getTweakedChannel() {
        return null;
    }
}
