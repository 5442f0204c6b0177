/* Stand-in for the crash SDK's event factory. */
package com.bytedance.crash.event;

import com.bytedance.crash.CrashType;

public final class a {
    private a() {
    }

    public static Event a(CrashType type, String step, long time, Throwable throwable) {
        return new Event(type, step, time, throwable);
    }
}
