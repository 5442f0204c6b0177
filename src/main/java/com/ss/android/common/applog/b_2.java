package com.ss.android.common.applog;

import android.content.Context;

/** Installs AppLog's monitor, whose counts go to the app's reporter. */
public final class b_2 {
    private b_2() {
    }

    public static void a(Context context, com.bytedance.applog.monitor.a reporter) {
        MonitorHelper.install(context.getApplicationContext(), reporter);
    }
}
