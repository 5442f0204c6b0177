package com.tt.xs.miniapphost;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's start parameters: channel, device id, and host values by key (1001 and 1003 the
 * meta service URLs, 1008 the host's schema protocol, …), each falling back to the runtime's
 * default when the host sets none.
 */
public final class InitParams {
    private final String channel;
    private final String deviceId;
    private final Map<Integer, String> values;

    public InitParams(String channel, String deviceId, Map<Integer, String> values) {
        this.channel = channel;
        this.deviceId = deviceId;
        this.values = values == null ? new HashMap<>() : new HashMap<>(values);
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getString(int key, String defaultValue) {
        String value = values.get(key);
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
