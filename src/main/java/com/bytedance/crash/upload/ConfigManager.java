package com.bytedance.crash.upload;

import com.bytedance.crash.Npth;

import java.util.Map;

/** Takes the app's custom params into the params every report carries. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void update(Map<String, Object> customParams) {
        Npth.commonParams.putCustom(customParams);
    }
}
