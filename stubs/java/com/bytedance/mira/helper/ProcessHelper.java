/*
 * Stand-in for the Mira plugin framework's process helper: the current process's name and whether
 * it is the main process or one of the plugin processes the host declared.
 */
package com.bytedance.mira.helper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ProcessHelper {
    private static final Set<String> PLUGIN_PROC_NAMES = new CopyOnWriteArraySet<>();

    private ProcessHelper() {
    }

    public static void addPluginProcNames(List<String> names) {
        PLUGIN_PROC_NAMES.addAll(names);
    }

    public static String getCurrentProcessName(Context context) {
        String name = Application.getProcessName();
        if (name != null && !name.isEmpty()) {
            return name;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(getCurrentProcessName(context));
    }

    public static boolean isPluginProcess(Context context) {
        return context != null && PLUGIN_PROC_NAMES.contains(getCurrentProcessName(context));
    }
}
