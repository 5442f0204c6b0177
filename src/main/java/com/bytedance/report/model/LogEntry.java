/*
 * Holds one log record and serializes it to JSON with timestamp and message, adding a nested
 * fields object only when the map is non-null and non-empty; a JSONException yields null.
 */
package com.bytedance.report.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogEntry {

    private Map<String, String> fields;

    private String message;

    private long timestamp;

    public JSONObject toJson() {
        try {
            JSONObject root = new JSONObject();
            root.put("timestamp", timestamp);
            root.put("message", message);
            if (fields != null && fields.size() > 0) {
                root.put("fields", new JSONObject(fields));
            }
            return root;
        } catch (JSONException e) {
            return null;
        }
    }

}
