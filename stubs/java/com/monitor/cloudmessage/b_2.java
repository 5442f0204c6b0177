/* Stand-in for the cloud message SDK's APM hook: once the APM has its settings, the cloud message starts. */
package com.monitor.cloudmessage;

import com.bytedance.apm.config.d;

import org.json.JSONObject;

import java.util.Map;

public final class b_2 implements d.SettingsListener {
    @Override
    public void onSettings(JSONObject settings, Map<String, String> params) {
        a_2.aoz().start(params);
    }
}
