/*
 * Stand-in for the crash SDK's report filler: the session, plug-ins and patches the app's params
 * provider names, the custom tags, and the ALog files of the time up to the crash.
 */
package com.bytedance.crash.util;

import com.bytedance.crash.Npth;
import com.bytedance.crash.entity.ConfigStore;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.f_2;
import com.bytedance.crash.m_2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public final class UploadHelper {
    private UploadHelper() {
    }

    public static void fill(CrashLog log, ConfigStore store, f_2 params) {
        JSONObject data = log.nx();
        if (!data.has("crash_time")) {
            log.put("crash_time", System.currentTimeMillis());
        }
        log.put("process_name", Npth.getProcessName());
        if (params != null) {
            log.put("session_id", params.getSessionId());
            if (params.mF() != null) {
                log.put("plugin_info", new JSONObject(params.mF()));
            }
            if (params.mG() != null) {
                log.put("patch_info", new JSONArray(params.mG()));
            }
        }
        for (Map.Entry<String, Object> entry : Npth.commonParams.getCustomParams().entrySet()) {
            log.J(entry.getKey(), String.valueOf(entry.getValue()));
        }
        JSONArray alog = new JSONArray(m_2.alogFiles(data.optLong("crash_time")));
        if (alog.length() > 0) {
            log.put("alog_files", alog);
        }
    }
}
