/*
 * Builds the configuration the update component reads from an EyCommonContext, a
 * NoOpUpdateListener and one UpdateStrategyInfo kept for the life of this object. Each
 * getUpdateConfig call refreshes that strategy's activity reference and advances its check
 * interval before building a new UpdateConfig. Repeated calls therefore lengthen the interval
 * until it reaches the cap.
 */
package com.dallaren.android.update.impl;

import android.app.Activity;

import com.dallaren.android.appcontext.lifecycle.AppLifecycleMonitor;
import com.dallaren.android.eb.R;
import com.ss.android.common.applog.AppLog;
import com.ss.android.update.IUpdateConfig;
import com.ss.android.update.UpdateConfig;
import com.ss.android.update.UpdateStrategyInfo;

import java.lang.ref.WeakReference;

public class UpdateConfigImpl implements IUpdateConfig {
    /**
     * Created lazily on the first call and reused afterwards, so interval and activityRef carry
     * over between calls.
     */
    private UpdateStrategyInfo updateStrategyInfo;

    @Override
    public UpdateConfig getUpdateConfig() {
        if (updateStrategyInfo == null) {
            updateStrategyInfo = new UpdateStrategyInfo();
        }
        // The activity is stored only through a weak reference so the strategy does not keep it
        // alive. With no top activity, the earlier reference stays in place.
        Activity activity = AppLifecycleMonitor.instance.getTopActivity();
        if (activity != null) {
            updateStrategyInfo.activityRef = new WeakReference<>(activity);
        }
        // Back off the check interval: start at one day, double it each time, cap at six days.
        if (updateStrategyInfo.interval <= 0) {
            updateStrategyInfo.interval = 1000 * 60 * 60 * 24;
        } else if (updateStrategyInfo.interval >= 1000 * 60 * 60 * 24 * 6) {
            updateStrategyInfo.interval = 1000 * 60 * 60 * 24 * 6;
        } else {
            // The doubled value is capped: from one day it goes 2, 4, then 6 days.
            updateStrategyInfo.interval = Math.min(updateStrategyInfo.interval * 2, 1000 * 60 * 60 * 24 * 6);
        }
        // A fresh config is built on each call but shares the same strategy instance. Wi-Fi
        // checking stays on because the skip flag is false.
        UpdateConfig config = new UpdateConfig.Builder()
                .setAppContext(new EyCommonContext())
                .setForceExitCallback(new NoOpUpdateListener())
                .setAppCode(R.drawable.r9)
                .setFormalAuthority("com.dallaren.android.eb.provider")
                .setUpdateStrategyInfo(updateStrategyInfo)
                .setSkipWifiCheck(false)
                .setDeviceId(AppLog.getServerDeviceId())
                .build();
        return config;
    }
}
