package com.bytedance.crash.upload;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.config.TaskScheduler;
import com.bytedance.crash.entity.CrashLog;

/** Sends an "ensure not reach here" log, off the caller's thread. */
public final class e {
    private e() {
    }

    public static void a(final CrashLog log) {
        TaskScheduler.getInstance().post(() -> UploadManager.uploadCrash(CrashType.ENSURE, log));
    }
}
