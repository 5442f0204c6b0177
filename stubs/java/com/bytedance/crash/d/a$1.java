/*
 * Stand-in for the crash SDK's Dart error report: the error with the page's config as custom data
 * and the given header, uploaded as a DART log; the listener hears whether it went.
 */
package com.bytedance.crash.d;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.l_2;
import com.bytedance.crash.upload.UploadManager;

import org.json.JSONObject;

import java.util.Map;

public final class a$1 implements Runnable {
    private final long time;
    private final String error;
    private final Map<String, String> config;
    private final Map<String, String> header;
    private final l_2 listener;

    public a$1(long time, String error, Map<String, String> config, Map<String, String> header, l_2 listener) {
        this.time = time;
        this.error = error;
        this.config = config;
        this.header = header;
        this.listener = listener;
    }

    @Override
    public void run() {
        CrashLog log = new CrashLog();
        log.put("crash_time", time);
        log.put("data", error);
        if (config != null) {
            for (Map.Entry<String, String> entry : config.entrySet()) {
                log.J(entry.getKey(), entry.getValue());
            }
        }
        if (header != null) {
            log.as(new JSONObject(header));
        }
        boolean sent = UploadManager.uploadCrash(CrashType.DART, log);
        if (listener != null) {
            listener.afterUpload(sent);
        }
    }
}
