/*
 * Holds the monitoring config as static JSON and answers switch and integer lookups from it.
 * updateConfig installs a new root, refreshes the exception upload flag and wakes listeners on the
 * first install; the getters walk key paths down whatever root is current.
 */
package com.bytedance.crash.config;

import android.text.TextUtils;

import com.bytedance.crash.util.LogUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public final class ApmConfig {
    public static JSONObject config;
    static boolean logTypeEnabled;
    private static JSONObject logTypeConfig;
    public static ConcurrentLinkedQueue<ConfigListener> listeners = new ConcurrentLinkedQueue<>();

    public interface ConfigListener {
        void onConfigUpdated();
    }

    public static void updateConfig(JSONObject json) {
        final JSONObject oldJson = config;
        config = json;
        if (json != null) {
            JSONObject jsonCollectTypes = json.optJSONObject("exception_modules");
            JSONObject jsonExceptionObj = null;
            if (jsonCollectTypes != null) {
                jsonExceptionObj = jsonCollectTypes.optJSONObject("exception");
            }
            if (jsonExceptionObj != null) {
                // The flag changes only when exception_modules.exception exists; otherwise the
                // previous value stays.
                logTypeEnabled = jsonExceptionObj.optInt("enable_upload") == 1;
            }
            // listeners are only notified when the first config arrives
            for (ConfigListener listener : listeners) {
                if (oldJson == null) {
                    listener.onConfigUpdated();
                }
            }
        }
    }

    public static boolean isInited() {
        return config != null;
    }


    /**
     * Before any config this is false; block_monitor is looked up as caton_monitor, and
     * core_exception_monitor answers from the upload flag instead of the JSON.
     */
    public static boolean getLogTypeSwitch(String type) {
        if (config == null) {
            return false;
        }

        if (TextUtils.equals(type, "block_monitor")) {
            type = "caton_monitor";
        }

        if (TextUtils.equals(type, "core_exception_monitor")) {
            return logTypeEnabled;
        }

        // With no keys getConfigNode returns the root, so switches are top-level keys of the
        // config present at the first call; updateConfig does not reset this cache.
        if (logTypeConfig == null) {
            logTypeConfig = ApmConfig.getConfigNode(config);
            if (logTypeConfig == null) {
                logTypeConfig = new JSONObject();
            }
        }
        return logTypeConfig.optInt(type) == 1;
    }

    /**
     * 内部读取config的方法.
     */
    public static int getConfigInt(String... keys) {
        return getConfigIntWithDefault(config, -1, keys);
    }

    public static int getConfigIntOrDefault(int defaultValue, String... keys) {
        return getConfigIntWithDefault(config, defaultValue, keys);
    }

    /**
     * Walks every key but the last and returns the object holding the final key, e.g. keys (a, b,
     * c) give config.a.b; no keys give configJs itself, and a missing step gives null.
     */
    public static JSONObject getConfigNode(JSONObject configJs, String... keys) {
        if (configJs == null) {
            LogUtils.e("ApmConfig", "err get config: not found originJson", new RuntimeException());
            return null;
        }
        int linkKeysLength = keys.length;
        JSONObject configKey = configJs;
        for (int i = 0; i < linkKeysLength - 1; i++) {
            String key = keys[i];
            configKey = configKey.optJSONObject(key);
            if (configKey == null) {
                LogUtils.i("ApmConfig", "err get config: not found node:" + key);
                return null;
            }
        }
        return configKey;
    }

    public static int getConfigIntWithDefault(JSONObject configJs, int defaultVal, String... keys) {
        JSONObject configData = getConfigNode(configJs, keys);
        // With no keys there is no final key to read, so the default comes back even though the
        // node exists.
        if (configData == null || keys.length == 0) {
            return defaultVal;
        }
        int result = configData.optInt(keys[keys.length - 1], defaultVal);
        LogUtils.i("ApmConfig", "normal get configInt: " + keys[keys.length - 1] + " : " + result);
        return result;
    }

    /**
     * A missing path reads as -1, so the switch is on only for exactly 1.
     */
    public static boolean isLooperMonitorDisabled() {
        return getConfigInt("custom_event_settings", "npth_simple_setting", "disable_looper_monitor") == 1;
    }

    public static boolean isHprofAllJavaCrashEnabled() {
        return getConfigInt("custom_event_settings", "npth_simple_setting", "enable_hprof_all_java_crash") == 1;
    }
}
