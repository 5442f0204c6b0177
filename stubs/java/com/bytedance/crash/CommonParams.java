/* Stand-in for the crash SDK's view of the app's params provider (f_2), plus the tags the app adds. */
package com.bytedance.crash;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CommonParams {
    private volatile f_2 provider;
    private final Map<String, Object> custom = new ConcurrentHashMap<>();

    void setProvider(f_2 provider) {
        this.provider = provider;
    }

    public Map<String, Object> getParamsMap() {
        Map<String, Object> params = new HashMap<>();
        if (provider != null && provider.getCommonParams() != null) {
            params.putAll(provider.getCommonParams());
        }
        return params;
    }

    /** The app's user id; 0 when it has none or its provider fails. */
    public long getUserId() {
        try {
            return provider == null ? 0 : provider.getUserId();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public String getDeviceId() {
        return provider == null ? null : provider.getDeviceId();
    }

    public String getSessionId() {
        return provider == null ? null : provider.getSessionId();
    }

    public Map<String, Object> getCustomParams() {
        return new HashMap<>(custom);
    }

    public void putCustom(Map<String, ?> values) {
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                custom.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public f_2 getProvider() {
        return provider;
    }
}
