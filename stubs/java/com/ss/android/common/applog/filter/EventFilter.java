/*
 * Stand-in for the AppLog SDK's event filter: the event names the server's config lists under
 * "event_block_list" are dropped; the list is kept for the next launch.
 */
package com.ss.android.common.applog.filter;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public final class EventFilter {
    private static final String PREFS = "applog_event_filter";
    private final Set<String> blocked = new HashSet<>();

    private EventFilter(JSONArray names) {
        for (int i = 0; names != null && i < names.length(); i++) {
            blocked.add(names.optString(i));
        }
    }

    public static EventFilter create(Context context, JSONObject config) {
        JSONArray names = config == null ? null : config.optJSONArray("event_block_list");
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("event_block_list", names == null ? "[]" : names.toString()).apply();
        return new EventFilter(names);
    }

    public static EventFilter createFromCache(Context context) {
        try {
            return new EventFilter(new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getString("event_block_list", "[]")));
        } catch (org.json.JSONException e) {
            return new EventFilter(null);
        }
    }

    public boolean accept(String tag, JSONObject params) {
        return !blocked.contains(tag);
    }
}
