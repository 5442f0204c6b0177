/*
 * Stand-in for the APM SDK's entry (an outside monitor SDK no registry serves): init keeps the
 * app and its configs; start fetches the APM settings from the settings URL (through the app's
 * network client, with the common config's params and device id), starts the APM core
 * (ApmDelegate) with them and tells the settings listeners (the cloud message), off the caller's
 * thread.
 */
package com.bytedance.apm;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.bytedance.apm.config.b;
import com.bytedance.apm.config.d;
import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.common.utility.i;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class a_2 {
    public static final String SETTINGS_URL = "https://mon.monitor.example/monitor/appmonitor/v2/settings";

    public static final class a {
        public static final a_2 rx = new a_2();
    }

    private volatile com.bytedance.apm.trace.d traceConfig;
    private volatile b startConfig;

    public a_2 a(com.bytedance.apm.trace.d trace) {
        traceConfig = trace;
        return this;
    }

    public void a(Application application, b config) {
        startConfig = config;
        ApmContext.init(application);
        ApmContext.sDebug = config.debug;
    }

    public void a(d config) {
        new Thread(() -> start(config), "apm-start").start();
    }

    private void start(d config) {
        Context context = ApmContext.sContext;
        if (context == null) {
            Log.w("Apm", "start before init");
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        if (config.paramsProvider != null) {
            params.putAll(config.paramsProvider.getCommonParams());
        }
        params.putAll(config.params);
        if (config.deviceId != null) {
            params.put("device_id", config.deviceId);
        }
        Uri.Builder url = Uri.parse(SETTINGS_URL).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        JSONObject settings;
        try {
            settings = new JSONObject(i.la().a(url.build().toString(), new HashMap<>(), new i.a()));
        } catch (Exception e) {
            Log.w("Apm", "settings not fetched", e);
            settings = new JSONObject();
        }
        ApmDelegate.Holder.INSTANCE.start(context, settings);
        for (d.SettingsListener listener : config.settingsListeners) {
            listener.onSettings(settings, params);
        }
    }
}
