/* Stand-in for the crash SDK's process helper: the common library's. */
package com.bytedance.crash.util;

import android.content.Context;

import com.ss.android.common.util.f;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static boolean isMainProcess(Context context) {
        return context != null && f.isMainProcess(context);
    }

    public static String getCurProcessName(Context context) {
        return context == null ? null : f.getCurProcessName(context);
    }
}
