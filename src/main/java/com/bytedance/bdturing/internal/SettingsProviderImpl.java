/*
 * Supplies the settings layer with host values by reading them from the singleton manager's
 * current configuration on each call. Nothing is cached, so each value reflects the configuration
 * in place at call time. The looper comes from the task dispatcher singleton, and the SDK version
 * is a fixed string.
 */
package com.bytedance.bdturing.internal;

import android.os.Looper;

import com.bytedance.bdturing.BdTuringManager;
import com.bytedance.bdturing.TaskDispatcher;
import com.bytedance.bdturing.net.HttpClient;
import com.bytedance.bdturing.setting.SettingsProvider;

public final class SettingsProviderImpl implements SettingsProvider {
    @Override
    public HttpClient getNetworkClient() {
        return BdTuringManager.Holder.INSTANCE.getConfig().getHttpClient();
    }

    @Override
    public String getAppId() {
        return BdTuringManager.Holder.INSTANCE.getConfig().getAppId();
    }

    @Override
    public String getToken() {
        return BdTuringManager.Holder.INSTANCE.getConfig().getToken();
    }

    @Override
    public String getDeviceId() {
        return BdTuringManager.Holder.INSTANCE.getConfig().getDeviceId();
    }

    @Override
    public String getLocale() {
        return BdTuringManager.Holder.INSTANCE.getConfig().getLanguage();
    }

    @Override
    public String getAppName() {
        return BdTuringManager.Holder.INSTANCE.getConfig().getAppName();
    }


    @Override
    public String getAppVersion() {
        return BdTuringManager.Holder.INSTANCE.getConfig().getAppVersion();
    }

    @Override
    public String getChannel() {
        return BdTuringManager.Holder.INSTANCE.getConfig().getChannel();
    }

    @Override
    public String getRegion() {
        // Converts the configured region type to its name string, because this interface exposes
        // the region as a string.
        return BdTuringManager.Holder.INSTANCE.getConfig().getRegionType().getName();
    }

    @Override
    public Looper getLooper() {
        // Callbacks posted with this looper run on the dispatcher's thread, not on the caller's
        // thread.
        return TaskDispatcher.Holder.INSTANCE.getLooper();
    }

    @Override
    public String getSDKVersion() {
        return "2.0.1-rc.2";
    }
}
