package com.bytedance.crash.upload;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.NpthCore;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.g_2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The crash callbacks, by the type they were registered for (ALL hears every type). */
public final class g {
    private static final g INSTANCE = new g();
    private final Map<CrashType, List<g_2>> callbacks = new ConcurrentHashMap<>();

    private g() {
    }

    public static g oQ() {
        return INSTANCE;
    }

    public void a(g_2 callback, CrashType type) {
        if (callback != null && type != null) {
            callbacks.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(callback);
        }
    }

    /** Tells the callbacks of the type, and those of ALL, of a crash on the current thread. */
    public void a(CrashType type, CrashLog log) {
        String text = log.toJson().toString();
        for (CrashType key : new CrashType[]{type, CrashType.ALL}) {
            List<g_2> list = callbacks.get(key);
            if (list == null) {
                continue;
            }
            for (g_2 callback : list) {
                try {
                    callback.a(type, text, Thread.currentThread());
                } catch (Throwable e) {
                    NpthCore.errorReporter.reportError("crash callback", e);
                }
            }
        }
    }
}
