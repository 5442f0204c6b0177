/*
 * Wraps a JSONObject built once by the Builder and read through typed getters. A missing key
 * yields null, 0 or false instead of throwing.
 */
package com.tt.xs.miniapphost.process.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of one cross-process call or answer: named values, carried as JSON.
 */
public final class CrossProcessDataEntity {
    private final JSONObject data;

    private CrossProcessDataEntity(JSONObject data) {
        this.data = data;
    }

    public String getString(String key) {
        // A missing key gives null here, not optString's usual empty string.
        return data.optString(key, null);
    }

    public int getInt(String key) {
        // An absent or non-numeric value reads as 0, just as a missing boolean reads as false.
        return data.optInt(key);
    }

    public boolean getBoolean(String key) {
        return data.optBoolean(key);
    }

    public JSONObject getJSONObject(String key) {
        return data.optJSONObject(key);
    }

    public boolean has(String key) {
        return data.has(key);
    }

    @Override
    public String toString() {
        return data.toString();
    }

    public static final class Builder {
        private final JSONObject data = new JSONObject();

        /**
         * JSONException, for example for a null key or a non-finite number, is rethrown unchecked
         * so that calls can stay chained.
         */
        public Builder put(String key, Object value) {
            try {
                data.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        /**
         * The entity wraps the builder's own object, so later puts show in it.
         */
        public CrossProcessDataEntity build() {
            return new CrossProcessDataEntity(data);
        }
    }
}
