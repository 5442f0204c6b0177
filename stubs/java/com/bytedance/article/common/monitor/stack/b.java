/*
 * Stand-in for the monitor SDK's exception stack entry (an outside SDK no registry serves): each
 * report becomes an "ensure not reach here" report of the crash SDK (NpthCore). The same throwable
 * is reported once.
 */
package com.bytedance.article.common.monitor.stack;

import com.bytedance.crash.NpthCore;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class b {
    private static final Set<Throwable> REPORTED = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    private b() {
    }

    public static void ensureNotReachHere(String message) {
        NpthCore.ensureNotReachHere(message, null);
    }

    /** Whether the throwable is still to be reported: not null and not reported before. */
    public static boolean j(Throwable throwable) {
        return throwable != null && !REPORTED.contains(throwable);
    }

    /** Reports the throwable with the given stack (the caller's) and message. */
    public static void a(int level, StackTraceElement[] stack, Throwable throwable, String message,
                         boolean ensure, boolean withLog, Map<String, String> data) {
        if (throwable == null || !REPORTED.add(throwable)) {
            return;
        }
        Throwable report = new Throwable(message != null ? message : String.valueOf(throwable), throwable);
        if (stack != null) {
            report.setStackTrace(stack);
        }
        NpthCore.ensureNotReachHere(report, message, data);
    }
}
