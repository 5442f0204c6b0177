/*
 * Keeps the monitor's serialized counts and its last report time in a private SharedPreferences
 * file named by the prefix plus "monitor_cache". load reads both values, save writes both in one
 * edit, and delete empties the file.
 */
package com.bytedance.applog.monitor;

import android.content.Context;
import android.content.SharedPreferences;

/** The monitor's counts and last report time, kept between launches. */
final class MonitorCache {
    static final class Data {
        String stateData;
        long reportTime;
    }

    private final SharedPreferences prefs;

    MonitorCache(Context context, String prefix) {
        prefs = context.getSharedPreferences(prefix + "monitor_cache", Context.MODE_PRIVATE);
    }

    Data load() {
        Data data = new Data();
        // With nothing saved, stateData is null and reportTime is 0.
        data.stateData = prefs.getString("state_data", null);
        data.reportTime = prefs.getLong("report_time", 0L);
        return data;
    }

    void delete() {
        prefs.edit().clear().apply();
    }

    void save(long reportTime, String stateData) {
        prefs.edit().putLong("report_time", reportTime).putString("state_data", stateData).apply();
    }
}
