/* Stand-in for the crash SDK's log file names: one log file a process. */
package com.bytedance.crash.util;

import com.bytedance.crash.Npth;

import java.io.File;

public final class CrashFileUtils {
    private CrashFileUtils() {
    }

    public static File getLogFile(String process) {
        return new File(PathUtils2.getRootDir(Npth.sApplicationContext), "npth/logs/" + process.replace(':', '-') + ".log");
    }
}
