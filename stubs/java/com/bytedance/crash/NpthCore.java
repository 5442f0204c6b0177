/*
 * Stand-in for the crash SDK's core: its own error reporter, the device id it reports with, and the
 * "ensure not reach here" reports, which become ENSURE logs sent to the exception collector.
 */
package com.bytedance.crash;

import android.content.Context;
import android.util.Log;

import com.bytedance.crash.config.TaskScheduler;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.upload.UploadManager;
import com.bytedance.crash.upload.e;
import com.bytedance.crash.upload.g;
import com.bytedance.crash.util.v;

import java.util.Map;

public final class NpthCore {
    /** Where the SDK's own failures go. */
    public interface ErrorReporter {
        void reportError(String message, Throwable throwable);
    }

    public static final ErrorReporter errorReporter = (message, throwable) -> Log.w("Npth", message, throwable);
    static final String PREFS = "npth_device";

    private volatile String deviceId;

    NpthCore() {
    }

    public String getDeviceId() {
        String id = deviceId;
        return id != null ? id : Npth.commonParams.getDeviceId();
    }

    /** Keeps the id (for the next launch too) and sends the logs that waited for it. */
    public void setDeviceId(String id) {
        deviceId = id;
        Context context = Npth.sApplicationContext;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("device_id", id).apply();
            TaskScheduler.getInstance().post(UploadManager::sendPending);
        }
    }

    public static void ensureNotReachHere(Throwable throwable, String message, Map<String, String> data) {
        Thread thread = Thread.currentThread();
        StackTraceElement[] stack = throwable.getStackTrace();
        CrashLog log = com.bytedance.crash.g.b.a(stack.length > 0 ? stack[0] : new StackTraceElement("", "", "", 0),
                v.l(throwable), message, thread.getName(), true, "EnsureNotReachHere", "npth_force_apm_crash");
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                log.J(entry.getKey(), entry.getValue());
            }
        }
        g.oQ().a(CrashType.ENSURE, log);
        e.a(log);
    }

    public static void ensureNotReachHere(String message, Map<String, String> data) {
        ensureNotReachHere(new Throwable(message), message, data);
    }
}
