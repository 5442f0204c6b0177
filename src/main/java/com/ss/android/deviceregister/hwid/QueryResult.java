/*
 * Holds the outcome of one HW id query as nullable fields and converts it to and from JSON, and
 * one way to a string map. toJson and fromJson use the same keys, so a stored JSON string reads
 * back into an equal set of fields, and toString emits that JSON form.
 */
package com.ss.android.deviceregister.hwid;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a HW id query.
 */
final class QueryResult {
    final String id;
    final String reqId;
    final Boolean isTrackLimited;
    final Long takeMs;
    final Long time;
    final Integer queryTimes;
    final Long hwIdVersionCode;

    QueryResult(String id, String reqId, Boolean isTrackLimited, Long takeMs, Long time,
                Integer queryTimes, Long hwIdVersionCode) {
        this.id = id;
        this.reqId = reqId;
        this.isTrackLimited = isTrackLimited;
        this.takeMs = takeMs;
        this.time = time;
        this.queryTimes = queryTimes;
        this.hwIdVersionCode = hwIdVersionCode;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    Map<String, String> toMap() {
        Map<String, String> result = new HashMap<>();
        Utils.putToMap(result, "id", id);
        Utils.putToMap(result, "req_id", reqId);
        // String.valueOf on a null boxed field yields the text "null", so unset flags and numbers
        // reach the map as "null", while id and reqId pass through as they are.
        Utils.putToMap(result, "is_track_limited", String.valueOf(isTrackLimited));
        Utils.putToMap(result, "take_ms", String.valueOf(takeMs));
        Utils.putToMap(result, "time", String.valueOf(time));
        Utils.putToMap(result, "query_times", String.valueOf(queryTimes));
        Utils.putToMap(result, "hw_id_version_code", String.valueOf(hwIdVersionCode));
        return result;
    }

    JSONObject toJson() {
        JSONObject obj = new JSONObject();
        Utils.putToJson(obj, "id", id);
        Utils.putToJson(obj, "req_id", reqId);
        Utils.putToJson(obj, "is_track_limited", isTrackLimited);
        Utils.putToJson(obj, "take_ms", takeMs);
        Utils.putToJson(obj, "time", time);
        Utils.putToJson(obj, "query_times", queryTimes);
        Utils.putToJson(obj, "hw_id_version_code", hwIdVersionCode);
        return obj;
    }

    /**
     * Returns null for null or empty input and for malformed JSON, so callers must expect null.
     */
    static QueryResult fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject obj = new JSONObject(json);
            // The null fallback keeps a missing key as null rather than an empty string.
            String id = obj.optString("id", null);
            String reqId = obj.optString("req_id", null);
            Boolean isTrackLimited = null;
            // Each has() check leaves an absent key as null, so unset fields stay unset after a
            // round trip.
            if (obj.has("is_track_limited")) {
                isTrackLimited = obj.optBoolean("is_track_limited");
            }
            Long takeMs = null;
            if (obj.has("take_ms")) {
                // A key that is present but not a number falls back to -1; for example
                // {"take_ms":"x"} gives takeMs of -1, not null.
                takeMs = obj.optLong("take_ms", -1L);
            }
            Long time = null;
            if (obj.has("time")) {
                time = obj.optLong("time", -1L);
            }
            Integer queryTimes = null;
            if (obj.has("query_times")) {
                queryTimes = obj.optInt("query_times", -1);
            }
            Long hwIdVersionCode = null;
            if (obj.has("hw_id_version_code")) {
                hwIdVersionCode = obj.optLong("hw_id_version_code", -1);
            }
            return new QueryResult(id, reqId, isTrackLimited, takeMs, time, queryTimes, hwIdVersionCode);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
