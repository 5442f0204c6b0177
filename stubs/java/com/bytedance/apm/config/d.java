/*
 * Stand-in for the APM SDK's common config: the query params and device id of its requests, the
 * app's params provider, the memory widget, the report listener and the listeners told of the
 * settings (the cloud message). Its other switches (I, J, K, L) tune collectors that do not run
 * here.
 */
package com.bytedance.apm.config;

import com.bytedance.apm.core.b;
import com.bytedance.apm.g.c;
import com.bytedance.memory.MemoryWidget;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class d {
    /** Told of the settings the APM fetched, with the params it fetched them with. */
    public interface SettingsListener {
        void onSettings(JSONObject settings, Map<String, String> params);
    }

    public final Map<String, String> params;
    public final String deviceId;
    public final b paramsProvider;
    public final MemoryWidget memoryWidget;
    public final c reportListener;
    public final List<SettingsListener> settingsListeners;

    private d(Builder builder) {
        params = Collections.unmodifiableMap(new LinkedHashMap<>(builder.params));
        deviceId = builder.deviceId;
        paramsProvider = builder.paramsProvider;
        memoryWidget = builder.memoryWidget;
        reportListener = builder.reportListener;
        settingsListeners = Collections.unmodifiableList(new ArrayList<>(builder.settingsListeners));
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        final Map<String, String> params = new LinkedHashMap<>();
        String deviceId;
        b paramsProvider;
        MemoryWidget memoryWidget;
        c reportListener;
        final List<SettingsListener> settingsListeners = new ArrayList<>();

        public Builder l(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder an(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder b(b provider) {
            paramsProvider = provider;
            return this;
        }

        public Builder a(MemoryWidget widget) {
            memoryWidget = widget;
            return this;
        }

        public Builder a(c listener) {
            reportListener = listener;
            return this;
        }

        public Builder a(SettingsListener listener) {
            settingsListeners.add(listener);
            return this;
        }

        public Builder I(boolean value) {
            return this;
        }

        public Builder J(boolean value) {
            return this;
        }

        public Builder K(boolean value) {
            return this;
        }

        public Builder K(long value) {
            return this;
        }

        public Builder L(boolean value) {
            return this;
        }

        public d gb() {
            return new d(this);
        }
    }
}
