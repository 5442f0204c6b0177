/*
 * Stand-in for the settings SDK: the settings configuration, taken from the app's
 * SettingsConfigProvider service the first time it is needed.
 */
package com.bytedance.news.common.settings.internal;

import android.content.Context;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.news.common.settings.b;

public final class GlobalConfig {
    private static volatile b config;

    private GlobalConfig() {
    }

    /** The configuration; null until the app's SettingsConfigProvider service can give one. */
    public static b getConfig() {
        if (config == null) {
            synchronized (GlobalConfig.class) {
                if (config == null) {
                    SettingsConfigProvider provider = ServiceManager.getService(SettingsConfigProvider.class);
                    if (provider != null) {
                        config = provider.getConfig();
                    }
                }
            }
        }
        return config;
    }

    public static Context getContext() {
        b current = getConfig();
        return current == null ? null : current.getContext();
    }
}
