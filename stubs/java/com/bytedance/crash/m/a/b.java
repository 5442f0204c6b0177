/* Stand-in for the crash SDK's memory reader: the Java heap's state when a report is made. */
package com.bytedance.crash.m.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class b {
    private b() {
    }

    public static JSONObject oE() {
        Runtime runtime = Runtime.getRuntime();
        JSONObject memory = new JSONObject();
        try {
            memory.put("max_memory", runtime.maxMemory());
            memory.put("total_memory", runtime.totalMemory());
            memory.put("free_memory", runtime.freeMemory());
        } catch (JSONException ignored) {
        }
        return memory;
    }
}
