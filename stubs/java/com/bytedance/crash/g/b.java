/* Stand-in for the crash SDK's crash body builder: a log of where, what and on which thread. */
package com.bytedance.crash.g;

import com.bytedance.crash.entity.CrashLog;

public final class b {
    private b() {
    }

    public static CrashLog a(StackTraceElement where, String stack, String message, String thread, boolean ensure,
                             String kind, String tag) {
        CrashLog log = new CrashLog();
        log.put("crash_time", System.currentTimeMillis());
        log.put("class_ref", where.getClassName());
        log.put("method", where.getMethodName());
        log.put("line_num", where.getLineNumber());
        log.put("stack", stack);
        log.put("message", message);
        log.put("crash_thread_name", thread);
        log.put("is_core", ensure ? 1 : 0);
        log.put("log_type", kind);
        log.put("ensure_type", tag);
        return log;
    }
}
