/*
 * Stand-in for the crash SDK's crash log: the report's data, its custom and filter fields, and the
 * header (common params, device) it is sent with.
 */
package com.bytedance.crash.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

public class CrashLog {
    private final JSONObject data = new JSONObject();
    private final JSONObject header = new JSONObject();
    private ConfigStore configStore;

    public CrashLog put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    /** The report's data. */
    public JSONObject nx() {
        return data;
    }

    private JSONObject child(String key) {
        JSONObject child = data.optJSONObject(key);
        if (child == null) {
            child = new JSONObject();
            put(key, child);
        }
        return child;
    }

    /** A field the server filters reports by. */
    public void I(String key, String value) {
        putIn(child("filters"), key, value);
    }

    /** A custom field. */
    public void J(String key, String value) {
        putIn(child("custom"), key, value);
    }

    /** A custom list. */
    public void d(String key, List<String> values) {
        putIn(child("custom_long"), key, new JSONArray(values));
    }

    /** Adds to the header. */
    public void as(JSONObject values) {
        merge(header, values);
    }

    /** The app's memory when the report was made. */
    public void a(JSONObject memory) {
        put("memory_info", memory);
    }

    public JSONObject getHeader() {
        return header;
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    public void setConfigStore(ConfigStore store) {
        configStore = store;
    }

    /** What is sent: the data and the header, with the config store's params. */
    public JSONObject toJson() {
        JSONObject sent = new JSONObject();
        JSONObject fullHeader = new JSONObject();
        merge(fullHeader, header);
        if (configStore != null) {
            merge(fullHeader, configStore.getJsonParams());
        }
        putIn(sent, "data", data);
        putIn(sent, "header", fullHeader);
        return sent;
    }

    public static CrashLog fromJson(JSONObject sent) {
        CrashLog log = new CrashLog();
        merge(log.data, sent.optJSONObject("data"));
        merge(log.header, sent.optJSONObject("header"));
        return log;
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) {
            return;
        }
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            putIn(into, key, from.opt(key));
        }
    }

    private static void putIn(JSONObject into, String key, Object value) {
        try {
            into.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
