/*
 * Records launch timeline points in the order they are added and reports each one as an event
 * right away. Each point is a JSON object holding its name, wall-clock time, monotonic elapsed
 * time and optional extra data. The same object is appended to the in-memory list and passed as
 * the event's parameters.
 */
package com.tt.xs.miniapp.util;

import android.os.SystemClock;

import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.event.EventBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An app's launch timeline: named points with their wall and monotonic times and extra data,
 * kept in order and reported as they are added.
 */
public final class MpTimeLineReporter {
    private final MiniAppContext miniAppContext;
    private final JSONArray points = new JSONArray();

    public MpTimeLineReporter(MiniAppContext miniAppContext) {
        this.miniAppContext = miniAppContext;
    }

    public void addPoint(String name) {
        addPoint(name, System.currentTimeMillis(), SystemClock.elapsedRealtime(), null);
    }

    /**
     * Synchronized so that concurrent callers append to the shared array one at a time, and the
     * stored order matches the order of the reports.
     */
    public synchronized void addPoint(String name, long wallTime, long elapsed, JSONObject extra) {
        // A null extra removes the key, since org.json's put drops a mapping whose value is null,
        // so the point simply has no "extra" field.
        JSONObject point = new Builder().put("name", name).put("timestamp", wallTime)
                .put("cpu_time", elapsed).put("extra", extra).build();
        points.put(point);
        EventBuilder.create("mp_timeline_point", miniAppContext.getAppInfo()).addParams(point).flush();
    }

    public static final class Builder {
        private final JSONObject json = new JSONObject();

        public Builder put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                // org.json rejects values such as NaN or infinite doubles; that checked error is
                // rethrown unchecked so the builder chain stays fluent.
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public JSONObject build() {
            return json;
        }
    }
}
