/*
 * Finds the current process's name and compares it with the package name to tell the main process
 * from the others. getProcessName tries the Application API first, then the running-process entry
 * whose pid is this process's, and ends at the package name.
 */
package com.tt.xs.miniapphost.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

/**
 * Which process the runtime runs in; the main process is the one named after the package.
 */
public final class ProcessUtil {
    private ProcessUtil() {
    }

    public static String getProcessName(Context context) {
        String name = Application.getProcessName();
        if (name != null) {
            return name;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Because the last fallback is the package name, isMainProcess answers true when neither
        // lookup finds a name.
        return context.getPackageName();
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }
}
