/*
 * Reports launch performance marks as events through one shared instance: either a value the
 * caller supplies, or the current time.
 */
package com.tt.xs.miniapp.util;

import com.tt.xs.miniapp.event.EventBuilder;
import com.tt.xs.miniapphost.entity.AppInfoEntity;

/**
 * Performance marks of a launch: a named value, or a named moment.
 */
public final class PerfMonitor {
    public static final class Holder {
        /**
         * The nested holder class creates the instance the first time it is used.
         */
        public static final PerfMonitor INSTANCE = new PerfMonitor();
    }

    private PerfMonitor() {
    }

    public void report(AppInfoEntity appInfo, String key, String value) {
        EventBuilder.create("mp_perf_monitor", appInfo).addParam("key", key).addParam("value", value).flush();
    }

    public void record(AppInfoEntity appInfo, String key) {
        // The moment is the wall-clock time in milliseconds, sent as decimal text like any other
        // value.
        report(appInfo, key, String.valueOf(System.currentTimeMillis()));
    }
}
