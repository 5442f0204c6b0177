/* Stand-in for the crash SDK's native tools: a thread's CPU time, read from /proc where there is one. */
package com.bytedance.crash.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class NativeTools {
    private static final NativeTools INSTANCE = new NativeTools();

    private NativeTools() {
    }

    public static NativeTools get() {
        return INSTANCE;
    }

    /** User plus system time of the thread in ms (clock ticks of 10 ms); 0 where it can't be read. */
    public long getThreadCpuTime(int tid) {
        File stat = new File("/proc/self/task/" + tid + "/stat");
        try {
            String text = new String(Files.readAllBytes(stat.toPath()), StandardCharsets.UTF_8);
            String[] fields = text.substring(text.lastIndexOf(')') + 2).split(" ");
            return (Long.parseLong(fields[11]) + Long.parseLong(fields[12])) * 10L;
        } catch (Exception e) {
            return 0L;
        }
    }
}
