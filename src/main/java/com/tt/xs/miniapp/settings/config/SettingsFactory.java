/*
 * Assembles a SettingsConfig from the MiniAppManager application context and the MiniAppDelegate
 * network settings. Each call builds a new config, but SettingsManager.init accepts only the first
 * one.
 */
package com.tt.xs.miniapp.settings.config;

import com.tt.xs.miniapphost.MiniAppManager;
import com.tt.xs.miniapphost.delegate.MiniAppDelegate;

public final class SettingsFactory {

    public SettingsConfig createSettings() {
        return new SettingsConfig.Builder()
                // Context
                .setContext(MiniAppManager.getInst().getApplicationContext())
                // 设置 用于网络请求的配置项。
                .setNetworkSettings(MiniAppDelegate.getInstance().getNetworkSettings())
                .build();
    }
}
