/*
 * A single shared instance keeps up to LIMIT events as argument arrays. cacheEvent adds to them
 * under the instance lock. flush hands them to AppLog.onEvent once AppLog.sInstance is set.
 */
package com.ss.android.common.applog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Events sent before AppLog is set up, kept until it is and then recorded (at most 500). */
final class PreInitEventCache {
    private static final PreInitEventCache INSTANCE = new PreInitEventCache();
    private static final int LIMIT = 500;
    private final List<Object[]> events = new ArrayList<>();

    private PreInitEventCache() {
    }

    static PreInitEventCache getInstance() {
        return INSTANCE;
    }

    synchronized void cacheEvent(String category, String tag, String label, long value, long extValue,
                                 boolean isSystemEvent, JSONObject extJSON) {
        // From the 501st event on, cacheEvent drops each one without telling the caller.
        if (events.size() < LIMIT) {
            events.add(new Object[]{category, tag, label, value, extValue, isSystemEvent, extJSON});
        }
    }

    /** Records the kept events, once AppLog is there. */
    void flush() {
        List<Object[]> kept;
        // With no AppLog instance, the events stay where they are for a later flush.
        synchronized (this) {
            if (AppLog.sInstance == null) {
                return;
            }
            kept = new ArrayList<>(events);
            events.clear();
        }
        // Replayed outside the lock, so cacheEvent callers are not blocked while events are
        // recorded. The boxed values match the casts.
        for (Object[] e : kept) {
            AppLog.onEvent(null, (String) e[0], (String) e[1], (String) e[2], (Long) e[3], (Long) e[4],
                    (Boolean) e[5], (JSONObject) e[6]);
        }
    }
}
