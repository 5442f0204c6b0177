package com.ss.android.common.applog;

import android.content.Context;

import com.bytedance.applog.monitor.Monitor;

/** Counts what becomes of AppLog's events, by kind and state, in the monitor the app installs. */
final class MonitorHelper {
    private static volatile Monitor monitor;

    private MonitorHelper() {
    }

    static void install(Context context, com.bytedance.applog.monitor.a reporter) {
        Monitor created = new Monitor(null, reporter, "applog_");
        created.setContext(context);
        monitor = created;
    }

    /** An event's category names its kind: "event_v3" and the other AppLog kinds by name, else a plain event. */
    static void report(String category, Monitor.State state) {
        Monitor.Key key = Monitor.Key.event;
        for (Monitor.Key each : Monitor.Key.values()) {
            if (each.name().equals(category)) {
                key = each;
            }
        }
        report(key, state);
    }

    static void report(Monitor.Key key, Monitor.State state) {
        Monitor current = monitor;
        if (current != null) {
            current.record(key, state);
        }
    }

    static void report(Monitor.Key key, Monitor.State state, long duration) {
        Monitor current = monitor;
        if (current != null) {
            current.recordDuration(key, state, duration);
        }
    }
}
