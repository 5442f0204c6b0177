package com.bytedance.apm.context;

import com.bytedance.apm.internal.ApmDelegate;

import org.json.JSONObject;

/** Which logs, services and per-scene properties the APM settings switch on. */
public final class SwitchConfig {
    public static final class Holder {
        public static final SwitchConfig INSTANCE = new SwitchConfig();
    }

    private static JSONObject settings() {
        return ApmDelegate.Holder.INSTANCE.getSettings();
    }

    private static JSONObject module(String service) {
        JSONObject modules = settings().optJSONObject("performance_modules");
        JSONObject module = modules == null ? null : modules.optJSONObject(service);
        return module == null ? new JSONObject() : module;
    }

    public boolean isLogEnabled(String logType) {
        JSONObject types = settings().optJSONObject("log_types");
        return types != null && types.optInt(logType) == 1;
    }

    public boolean isDataEnabled(String service) {
        return module(service).optInt("enable_upload") == 1;
    }

    /** A property of a service, such as the scene an FPS tracer measures. */
    public boolean isEnabledFor(String service, String property) {
        return module(service).optInt(property) == 1;
    }
}
