/* Stand-in for the AppLog SDK's page lifecycle tracker: how long the app's pages were in front, per session. */
package com.ss.android.common.applog.lifecycle;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class PageLifecycleTracker {
    private static PageLifecycleTracker instance;
    private final Map<String, Long> foreground = new HashMap<>();
    private long startTime = -1;

    private PageLifecycleTracker() {
    }

    public static synchronized PageLifecycleTracker getInstance(Context context) {
        if (instance == null) {
            instance = new PageLifecycleTracker();
        }
        return instance;
    }

    public synchronized void onPageStart(long time, String session) {
        startTime = time;
    }

    public synchronized void onPageEnd(long time, String session) {
        if (startTime >= 0 && time >= startTime) {
            foreground.merge(session, time - startTime, Long::sum);
        }
        startTime = -1;
    }

    /** The time in front so far in the session, in ms. */
    public synchronized long getForegroundTime(String session) {
        Long time = foreground.get(session);
        return time == null ? 0 : time;
    }
}
