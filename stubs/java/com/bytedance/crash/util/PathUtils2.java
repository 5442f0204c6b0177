/* Stand-in for the crash SDK's paths: its files live in the app's files folder. */
package com.bytedance.crash.util;

import android.content.Context;

import java.io.File;

public final class PathUtils2 {
    private PathUtils2() {
    }

    public static File getRootDir(Context context) {
        return context.getFilesDir();
    }

    public static File getBaseDir(Context context) {
        return context.getFilesDir();
    }

    public static File getIssueCrashTimesFile(Context context) {
        return new File(new File(getBaseDir(context), "issueCrashTimes"), "current.times");
    }

    /** Reports that wait to be sent. */
    public static File getPendingDir(Context context) {
        return new File(getRootDir(context), "npth/pending");
    }
}
