/*
 * Stand-in for the APM monitor SDK's facade (com.bytedance.apm), an outside monitor service no
 * registry serves. It keeps the records the app hands it (the last 500, for the app's own
 * inspection and the log) instead of sending them to a monitor server.
 */
package com.bytedance.apm;

import android.util.Log;

import com.bytedance.apm.a.c;
import com.bytedance.apm.a.d;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class b_2 {
    private static final String TAG = "Apm";
    private static final int KEPT = 500;
    private static final LinkedList<JSONObject> RECORDS = new LinkedList<>();

    private b_2() {
    }

    /** The records kept, oldest first. */
    public static synchronized List<JSONObject> records() {
        return new ArrayList<>(RECORDS);
    }

    private static synchronized void record(String kind, String name, Object... fields) {
        JSONObject record = new JSONObject();
        try {
            record.put("kind", kind).put("name", name).put("time", System.currentTimeMillis());
            for (int i = 0; i + 1 < fields.length; i += 2) {
                record.put((String) fields[i], fields[i + 1] == null ? JSONObject.NULL : fields[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        RECORDS.add(record);
        if (RECORDS.size() > KEPT) {
            RECORDS.removeFirst();
        }
        Log.d(TAG, record.toString());
    }

    public static void monitorCommonLog(String type, JSONObject log) {
        record("common_log", type, "log", log);
    }

    public static void monitorSLA(long start, long end, String url, String ip, String endpoint, int status, JSONObject extra) {
        record("sla", url, "start", start, "end", end, "ip", ip, "endpoint", endpoint, "status", status, "extra", extra);
    }

    /** A copy of the JSON, safe to hand to another thread. */
    public static JSONObject w(JSONObject json) {
        try {
            return json == null ? null : new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        record("event", service, "category", category, "metric", metric, "extra", extra);
    }

    public static void monitorStatusAndEvent(String service, int status, JSONObject category, JSONObject metric, JSONObject extra) {
        record("status_event", service, "status", status, "category", category, "metric", metric, "extra", extra);
    }

    public static void monitorStatusRate(String service, int status, JSONObject extra) {
        record("status_rate", service, "status", status, "extra", extra);
    }

    public static void monitorPerformance(String bizTag, String logType, JSONObject metrics, JSONObject category, JSONObject extra) {
        record("performance", bizTag, "log_type", logType, "metric", metrics, "category", category, "extra", extra);
    }

    public static void monitorDuration(String service, JSONObject metric, JSONObject extra) {
        record("duration", service, "metric", metric, "extra", extra);
    }

    public static void monitorStatusAndDuration(String service, int status, JSONObject extra, JSONObject metric) {
        record("status_duration", service, "status", status, "metric", metric, "extra", extra);
    }

    /** Whether the monitor server switched the service on; with no monitor server, none is. */
    public static boolean getServiceSwitch(String service) {
        return com.bytedance.apm.switches.SwitchFacade.getServiceSwitch(service);
    }

    /**
     * The log upload of a time window (seconds): the log is flushed to its files first; the answer
     * lists the files of the folder written in the window. Nothing leaves the device here.
     */
    public static void a(String logDir, long start, long end, String scene, d flusher, c callback) {
        if (flusher != null) {
            flusher.flushAlogDataToFile();
        }
        JSONArray files = new JSONArray();
        File[] all = logDir == null ? null : new File(logDir).listFiles();
        for (File file : all == null ? new File[0] : all) {
            long modified = file.lastModified() / 1000;
            if (modified >= start && modified <= end) {
                files.put(file.getName());
            }
        }
        record("alog_upload", scene, "files", files);
        if (callback != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("scene", scene).put("files", files);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.a(files.length() > 0, result);
        }
    }
}
