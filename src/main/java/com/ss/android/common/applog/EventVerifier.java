package com.ss.android.common.applog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A debug aid (off unless a debug build turns it on): it keeps a copy of each event and log AppLog records. */
final class EventVerifier {
    private static final EventVerifier INSTANCE = new EventVerifier();
    private volatile boolean enabled;
    private final List<JSONObject> records = new ArrayList<>();

    private EventVerifier() {
    }

    static EventVerifier getInstance() {
        return INSTANCE;
    }

    boolean isEnable() {
        return enabled;
    }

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
