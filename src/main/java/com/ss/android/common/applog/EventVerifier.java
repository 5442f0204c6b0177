/*
 * A single shared instance holds a volatile on-off flag, the tool's host, and a list of records.
 * The two record methods add JSON objects to the list under the instance lock. recordArray wraps a
 * kind and its items. recordEvent copies each event field into a flat object.
 */
package com.ss.android.common.applog;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A debug aid (off until the app turns it on, with the host of its verify tool): it keeps a copy of
 * each event and log AppLog records.
 */
public final class EventVerifier {
    private static final EventVerifier INSTANCE = new EventVerifier();
    private volatile boolean enabled;
    private volatile String host;
    /**
     * Guarded by the instance lock: only the synchronized record methods add to it.
     */
    private final List<JSONObject> records = new ArrayList<>();

    private EventVerifier() {
    }

    public static EventVerifier getInstance() {
        return INSTANCE;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setEnable(boolean enable, Context context) {
        enabled = enable;
    }

    boolean isEnable() {
        return enabled;
    }

    /**
     * A JSONException goes to the caller here, while recordEvent drops it.
     */
    synchronized void recordArray(String kind, JSONArray items) throws JSONException {
        records.add(new JSONObject().put("kind", kind).put("items", items));
    }

    synchronized void recordEvent(String category, String tag, String label, long value, long extValue, long userId,
                                  long timestamp, JSONObject ext) {
        try {
            records.add(new JSONObject().put("kind", "event").put("category", category).put("tag", tag)
                    .put("label", label).put("value", value).put("ext_value", extValue).put("user_id", userId)
                    .put("timestamp", timestamp).put("params", ext));
        } catch (JSONException ignored) {
        }
    }
}
