/* Stand-in for Meizu's push SDK log switch (a vendor push service of a device this is not). */
package com.meizu.cloud.pushinternal;

public final class DebugLogger {
    public static volatile boolean debug;

    private DebugLogger() {
    }

    public static void switchDebug(boolean on) {
        debug = on;
    }
}
