/*
 * Converts the monitor's per-key maps of state id to Record in three directions. They move between
 * an array of HashMaps, the JSON text that MonitorCache keeps, and the list of b entries sent as
 * "applog_monitor". Array positions are key indexes, and the report matches them to Monitor.Key by
 * ordinal. A duration of -1 means the record has none.
 */
package com.bytedance.applog.monitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The monitor's counts as text (kept) and as report entries, and its day arithmetic. */
final class MonitorDataUtils {
    private MonitorDataUtils() {
    }

    /** Whether the time is on today's date. */
    static boolean isToday(long time) {
        // Both calendars use the default time zone, so "today" follows the device clock. The YEAR
        // check tells apart dates in different years that share a day of the year.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /** Counts of two records added; durations only where both have one. */
    static Monitor.Record merge(Monitor.Record first, Monitor.Record second) {
        if (second == null) {
            // Returns first itself, not a copy, when there is nothing to add.
            return first;
        }
        Monitor.Record merged = new Monitor.Record(first.timestamp);
        merged.count = first.count + second.count;
        // Example: durations -1 and 40 give 40, durations 15 and 40 give 55, and -1 with -1 stays
        // -1. The timestamp is always kept from first.
        merged.duration = first.duration == -1 ? second.duration
                : second.duration == -1 ? first.duration : first.duration + second.duration;
        return merged;
    }

    /** {key index: {state index: [count, duration, timestamp]}}. */
    static String serialize(HashMap[] stateMaps) {
        JSONObject json = new JSONObject();
        try {
            for (int key = 0; key < stateMaps.length; key++) {
                // Null and empty maps write no entry, so parsing gives null for those keys.
                if (stateMaps[key] == null || stateMaps[key].isEmpty()) {
                    continue;
                }
                JSONObject states = new JSONObject();
                for (Object o : stateMaps[key].entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    Monitor.Record record = (Monitor.Record) entry.getValue();
                    // Example: key 0 holding state 3 with count 2, no duration and timestamp 500
                    // becomes {"0":{"3":[2,-1,500]}}.
                    states.put(String.valueOf(entry.getKey()),
                            new JSONArray().put(record.count).put(record.duration).put(record.timestamp));
                }
                json.put(String.valueOf(key), states);
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    static HashMap[] parseStateMaps(String text) {
        // Sized by KEY_COUNT. A null text leaves every slot null.
        HashMap[] maps = new HashMap[Monitor.KEY_COUNT];
        if (text == null) {
            return maps;
        }
        // Any JSON or number error ends parsing at that point; slots filled before it are kept.
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject states = json.getJSONObject(key);
                HashMap<Integer, Monitor.Record> map = new HashMap<>();
                for (Iterator<String> ids = states.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    JSONArray values = states.getJSONArray(id);
                    // Reads count, duration and timestamp in the same array order that serialize
                    // writes.
                    Monitor.Record record = new Monitor.Record(values.getLong(2));
                    record.count = values.getInt(0);
                    record.duration = values.getLong(1);
                    map.put(Integer.valueOf(id), record);
                }
                int index = Integer.parseInt(key);
                // Key indexes past the end of the array are dropped.
                if (index < maps.length) {
                    maps[index] = map;
                }
            }
        } catch (JSONException | NumberFormatException ignored) {
        }
        return maps;
    }

    /** One entry per kind and state counted: sent as the event "applog_monitor". */
    static List<b> toReportList(HashMap[] stateMaps) {
        List<b> list = new ArrayList<>();
        Monitor.Key[] keys = Monitor.Key.values();
        for (int key = 0; key < stateMaps.length; key++) {
            if (stateMaps[key] == null) {
                continue;
            }
            for (Object o : stateMaps[key].entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                Monitor.Record record = (Monitor.Record) entry.getValue();
                // A state id with no known State is reported by its number.
                Monitor.State state = Monitor.State.getStateById((Integer) entry.getKey());
                try {
                    JSONObject fields = new JSONObject().put("key", keys[key].name())
                            .put("state", state == null ? String.valueOf(entry.getKey()) : state.name())
                            .put("count", record.count);
                    // A -1 duration leaves the field out of the entry.
                    if (record.duration != -1) {
                        fields.put("duration", record.duration);
                    }
                    list.add(new b("applog_monitor", fields));
                } catch (JSONException ignored) {
                }
            }
        }
        return list;
    }
}
