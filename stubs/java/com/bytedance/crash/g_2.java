/* Stand-in for the crash SDK's crash callback, told of each crash of the types it was registered for. */
package com.bytedance.crash;

public interface g_2 {
    void a(CrashType type, String log, Thread thread);
}
