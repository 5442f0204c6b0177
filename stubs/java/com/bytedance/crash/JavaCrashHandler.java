/*
 * Stand-in for the crash SDK's Java crash catcher: a crash is recorded as a JAVA log (LAUNCH in the
 * first seconds), told to the callbacks, and uploaded before the previous handler runs.
 */
package com.bytedance.crash;

import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.upload.UploadManager;
import com.bytedance.crash.upload.g;
import com.bytedance.crash.util.v;

final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    private JavaCrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    static void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof JavaCrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new JavaCrashHandler(current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            String stack = v.l(throwable);
            if (!Npth.getConfig().isJavaCrashIgnored(stack)) {
                CrashType type = Npth.isLaunch(System.currentTimeMillis()) ? CrashType.LAUNCH : CrashType.JAVA;
                StackTraceElement[] elements = throwable.getStackTrace();
                CrashLog log = com.bytedance.crash.g.b.a(elements.length > 0 ? elements[0] : new StackTraceElement("", "", "", 0),
                        stack, String.valueOf(throwable.getMessage()), thread.getName(), false, type.getName(), "");
                g.oQ().a(type, log);
                UploadManager.uploadCrash(type, log);
            }
        } catch (Throwable e) {
            NpthCore.errorReporter.reportError("java crash", e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
